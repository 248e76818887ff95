package unnamed;

import android.view.View;

/**
 * Deferred steps of PlaybackManager2's start and buffering handling. kind 2: hides the channel
 * overlay (re-armed while a live stream buffers). kind 3: ends the startup logo fade by taking the
 * logo out of the layout.
 */
public final class DelayedRunnable implements Runnable {
    public final PlaybackManager2 owner;
    public final int kind;

    public DelayedRunnable(PlaybackManager2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            owner.activity.binding.startupLogoText.setVisibility(View.GONE);
        } else {
            owner.activity.overlayManager.hideOverlay();
        }
    }
}
