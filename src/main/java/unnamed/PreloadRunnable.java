package unnamed;

/**
 * Posted to the EPG progress bar by EpgPreloadCoroutine when the EPG preload screen opens: the
 * bar starts again from 0.
 */
public final class PreloadRunnable implements Runnable {
    public final PlaylistSettingsController owner;
    public final int kind;

    public PreloadRunnable(PlaylistSettingsController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        owner.viewBinding.epgProgressBar.setProgress(0);
    }
}
