/*
 * Adapts an Android Handler to Executor. Mode 0 posts to the Handler held as target and throws
 * RejectedExecutionException when post returns false, which Handler does while its looper is
 * quitting. Any other mode posts to a TaskExecutor's mainHandler and ignores the result.
 */
package unnamed;

import android.os.Handler;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class HandlerExecutor implements Executor
{
    public final int mode;
    public final Object target;
    
    public HandlerExecutor(final int mode, final Object target) {
        this.mode = mode;
        this.target = target;
    }
    
    @Override
    public final void execute(final Runnable runnable) {
        switch (this.mode) {
            case 0: {
                // A null runnable is rejected here with NullPointerException rather than being
                // passed to the Handler.
                Objects.requireNonNull(runnable);
                final Handler handler = (Handler)this.target;
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
            }
            default: {
                ((Handler)((TaskExecutor)this.target).mainHandler).post(runnable);
                return;
            }
        }
    }
}
