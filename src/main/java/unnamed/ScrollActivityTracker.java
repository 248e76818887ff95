/*
 * Scroll listener that treats any scroll as user activity. It restarts the owner's hide timer and
 * stamps the shared MotionSample with the current time.
 */
package unnamed;

import android.view.View;

public final class ScrollActivityTracker implements View.OnScrollChangeListener {
    public final PlayerScreenBinder owner;
    public final MotionSample timer;

    public ScrollActivityTracker(PlayerScreenBinder playerScreenBinder, MotionSample motionSample) {
        this.owner = playerScreenBinder;
        this.timer = motionSample;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        this.owner.resetHideTimer();
        // The timestamp is epoch milliseconds, overwritten on every scroll event.
        this.timer.timestamp = Long.valueOf(System.currentTimeMillis() / 1).longValue();
    }
}
