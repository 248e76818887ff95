package unnamed;

import android.os.Handler;

import kotlin.jvm.internal.Ref;

/**
 * Runs the task that SearchTextWatcher left waiting in pendingTask at once instead of after its
 * delay (and takes it off the handler), so the typed terms are stored before the settings are
 * read. Does nothing when no task waits. kind is kept from the caller (14).
 */
public final class PendingTaskFlush implements ThunkSupplier {
    public final Ref.ObjectRef pendingTask;
    public final Handler handler;
    public final int kind;

    public PendingTaskFlush(Ref.ObjectRef pendingTask, Handler handler, int kind) {
        this.pendingTask = pendingTask;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Runnable task = (Runnable) this.pendingTask.element;
        if (task != null) {
            this.pendingTask.element = null;
            this.handler.removeCallbacks(task);
            task.run();
        }
        return kotlin.Unit.INSTANCE;
    }
}
