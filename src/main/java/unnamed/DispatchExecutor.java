package unnamed;

import androidx.media3.exoplayer.video.PlaybackVideoGraphWrapper;

import java.util.concurrent.Executor;

public final class DispatchExecutor implements Executor {

    public final int mode;

    public DispatchExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable command) {
        // 0 posts to the main-thread executor, 1 runs the command synchronously on the calling
        // thread, and any other value hands it to the media3 helper.
        switch (this.mode) {
            case 0:
                MainThreadPoster holder = MainThreadPoster.getInstance();
                Executor executor = holder.mainHandlerHolder.instance;
                executor.execute(command);
                return;
            case 1:
                command.run();
                return;
            default:
                PlaybackVideoGraphWrapper.a0(command);
                return;
        }
    }
}
