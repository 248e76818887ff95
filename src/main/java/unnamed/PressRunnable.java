/*
 * Runs one of two touch-handling actions, chosen by the action code fixed at construction, against
 * the view held in the listener's a1 field. Code 0 only asks that view's parent to stop
 * intercepting touch events. Any other code calls the listener's a0 first; then, if the view is
 * enabled, not long-clickable and the listener's ao check passes, it blocks parent interception,
 * sends the view a synthetic cancel event and sets the listener's Ao flag.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

public final class PressRunnable implements Runnable {
    public final int action;
    public final androidx.appcompat.widget.b0 listener;

    public PressRunnable(androidx.appcompat.widget.b0 listener, int i) {
        this.action = i;
        this.listener = listener;
    }

    @Override
    public final void run() {
        int i = this.action;
        androidx.appcompat.widget.b0 listener = this.listener;
        // Only code 0 takes the first branch; every other value falls to default.
        switch (i) {
            case 0:
                ViewParent parent = listener.a1.getParent();
                // A view that is not attached to a hierarchy has no parent, so the request is
                // skipped; both paths simply return.
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    return;
                }
                return;
            default:
                listener.a0();
                View view = listener.a1;
                // All three conditions must hold; otherwise nothing is dispatched and Ao stays
                // unchanged.
                if (view.isEnabled() && !view.isLongClickable() && listener.ao()) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    // The same timestamp serves as down time and event time because the cancel is
                    // synthetic and marks a single instant.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    // Action 3 cancels the ongoing touch on the source view
                    MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                    view.onTouchEvent(cancelEvent);
                    // The event came from MotionEvent.obtain, so it is recycled right after
                    // dispatch and must not be used afterwards.
                    cancelEvent.recycle();
                    // The flag is set only after the cancel has reached the view.
                    listener.Ao = true;
                    return;
                }
                return;
        }
    }
}
