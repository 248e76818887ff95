package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {

    public final int mode;

    public DispatchExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        // 0 posts to the main-thread executor, 1 runs the command synchronously on the calling
        // thread, and any other value drops it, as media3's no-op executor does.
        switch (this.mode) {
            case 0:
                Executor executor = ArchTaskExecutor.getMainThreadExecutor();
                executor.execute(command);
                return;
            case 1:
                command.run();
                return;
            default:
                // media3's no-op executor: the command is dropped.
                return;
        }
    }
}
