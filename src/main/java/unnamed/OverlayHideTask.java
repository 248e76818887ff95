package unnamed;

/**
 * Timed and posted steps of the player overlays. Mode 0 runs right after the full EPG was shown and
 * gives it the focus, so the D-pad scrolls it. Mode 1 (channel info timeout) and mode 2 (full EPG
 * timeout) hide the overlays.
 */
public final class OverlayHideTask implements Runnable {
    public final EpgOverlayController owner;
    public final int mode;

    public OverlayHideTask(EpgOverlayController owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.owner.binding.fullEpgScroll.requestFocus();
                return;
            default:
                this.owner.hideAll();
        }
    }
}
