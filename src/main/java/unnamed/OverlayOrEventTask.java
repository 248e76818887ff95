/*
 * Serves as a two-purpose Runnable. Variant 0 shows a fading-in text toast on a MainActivity and
 * schedules a follow-up MainActivityRunnable after timeMs; any other variant forwards a
 * first-frame event to a video renderer event dispatcher. target and payload are untyped and cast
 * inside run(), so their types must match the chosen variant or run() throws ClassCastException.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import com.drasatix.player.MainActivity;

public final class OverlayOrEventTask implements Runnable {
    // 0 shows the custom toast overlay; otherwise forwards to the video event dispatcher
    public final int variant;
    /**
     * A MainActivity for variant 0, a VideoRendererEventListener.EventDispatcher for any other
     * variant.
     */
    public final Object target;
    public final Object payload;
    /**
     * Delay in milliseconds before the follow-up action in variant 0; the other variant ignores
     * it.
     */
    public final long timeMs;

    /**
     * Argument order is target, payload, delay, variant.
     */
    public OverlayOrEventTask(Object obj, Object obj2, long j, int i) {
        this.variant = i;
        this.target = obj;
        this.payload = obj2;
        this.timeMs = j;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.variant) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.target;
                PlayerOverlayBinding playerOverlayBinding = mainActivity.binding;
                PlayerOverlayBinding playerOverlayBinding2 = null;
                if (playerOverlayBinding == null) {
                    playerOverlayBinding = null;
                }
                playerOverlayBinding.customToastMessage.setText((String) this.payload);
                PlayerOverlayBinding playerOverlayBinding3 = mainActivity.binding;
                if (playerOverlayBinding3 == null) {
                    playerOverlayBinding3 = null;
                }
                // Alpha is reset to 0 before the container is made visible, so the 200 ms fade-in
                // starts from transparent even if an earlier toast is still showing.
                playerOverlayBinding3.customToastContainer.setAlpha(0.0f);
                PlayerOverlayBinding playerOverlayBinding4 = mainActivity.binding;
                if (playerOverlayBinding4 == null) {
                    playerOverlayBinding4 = null;
                }
                playerOverlayBinding4.customToastContainer.setVisibility(0);
                PlayerOverlayBinding playerOverlayBinding5 = mainActivity.binding;
                if (playerOverlayBinding5 != null) {
                    playerOverlayBinding2 = playerOverlayBinding5;
                }
                playerOverlayBinding2.customToastContainer.animate().alpha(1.0f).setDuration(200L).start();
                // Any pending follow-up is cancelled before a new one is stored and posted, so
                // repeated toasts restart the timer instead of stacking: with timeMs 3000, a
                // second toast at 2000 ms moves the follow-up from 3000 ms to 5000 ms.
                MainActivityRunnable mainActivityRunnable = mainActivity.pendingAction;
                Handler handler = mainActivity.mainHandler;
                if (mainActivityRunnable != null) {
                    handler.removeCallbacks(mainActivityRunnable);
                }
                mainActivity.pendingAction = new MainActivityRunnable(13, mainActivity);
                handler.postDelayed(mainActivity.pendingAction, this.timeMs);
                return;
            default:
                // Reports the first rendered frame for the output in payload to the dispatcher's
                // listener.
                ((VideoRendererEventListener.EventDispatcher) this.target).renderedFirstFrame(this.payload);
                return;
        }
    }
}
