package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the full EPG view. Every touch restarts the hide timer. A touch that ends
 * within slop pixels of where it went down, with no scroll during it (ScrollActivityTracker stamps
 * the sample on every scroll), is a tap and closes the full EPG. The touch is never consumed, so
 * the view still scrolls.
 */
public final class FullEpgTouchListener implements View.OnTouchListener {
    public final PlayerScreenBinder owner;
    public final MotionSample sample;
    public final float slop;

    public FullEpgTouchListener(PlayerScreenBinder owner, MotionSample sample, float slop) {
        this.owner = owner;
        this.sample = sample;
        this.slop = slop;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        MotionSample sample = this.sample;
        this.owner.resetHideTimer();
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                sample.position = motionEvent.getY();
                sample.isActive = true;
                sample.pointerId = motionEvent.getPointerId(0);
                sample.velocity = 0.0f;
                sample.timestamp = 0L;
                return false;
            case MotionEvent.ACTION_UP:
                boolean tap = sample.isActive && Math.abs(motionEvent.getY() - sample.position) < this.slop && sample.timestamp == 0L;
                sample.isActive = false;
                if (tap) {
                    this.owner.overlayController.dismiss();
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
                sample.isActive = false;
                return false;
            default:
                return false;
        }
    }
}
