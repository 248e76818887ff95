/*
 * Holds one queued RecyclerView scroll request, applied and cleared by perform: either a jump to
 * targetPosition or a smooth scroll by dx and dy over duration with an optional interpolator.
 */
package unnamed;

import android.view.animation.BaseInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public final class PendingSmoothScroll {
    public int dx;
    public int duration;
    public int dy;
    public BaseInterpolator interpolator;
    public boolean pending;
    public int targetPosition;

    public final void perform(RecyclerView rv) {
        // A non-negative target takes precedence; any pending smooth scroll is discarded because
        // pending is cleared too.
        if (targetPosition >= 0) {
            int tp = targetPosition;
            // Reset to -1 before the call, so the target is consumed exactly once.
            targetPosition = -1;
            rv.Do(tp);
            pending = false;
        } else if (pending) {
            BaseInterpolator ip = interpolator;
            // A pending smooth scroll needs a duration of at least 1; the message differs when an
            // interpolator was given.
            if (ip != null && duration < 1) {
                throw new IllegalStateException("If you provide an interpolator, you must set a positive duration");
            }
            if (duration < 1) {
                throw new IllegalStateException("Scroll duration must be a positive number");
            }
            rv.EI.ao(dx, dy, duration, ip);
            pending = false;
        }
    }
}
