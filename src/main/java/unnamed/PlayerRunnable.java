/*
 * Runs one deferred action on a PlayerView. Kind 0 writes a debug line when support logging is
 * active and then requests focus for the view, while any other kind only invalidates the view so
 * that it redraws.
 */
package unnamed;

import android.view.View;

import androidx.media3.ui.PlayerView;

public final class PlayerRunnable implements Runnable {
    public final int kind;
    public final PlayerView playerView;

    public PlayerRunnable(PlayerView view, int i) {
        this.kind = i;
        this.playerView = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.playerView;
        switch (this.kind) {
            case 0:
                SupportLogger supportLogger = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG", "[MainActivity] onDrawerClosed \u2192 requestFocus (posted)");
                }
                view.requestFocus();
                return;
            default:
                view.invalidate();
                return;
        }
    }
}
