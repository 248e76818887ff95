/*
 * Touch listener with two behaviours chosen by kind. For kind 0, a touch-down inside the showing
 * popup window's bounds schedules a runnable held by the target for 250 ms later, and a touch-up
 * cancels it. Any other kind casts the view to Checkable and passes events to the target
 * GestureDetector only while the view is checked.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.PopupWindow;

public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                int action = motionEvent.getAction();
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                androidx.appcompat.widget.bI popup = (androidx.appcompat.widget.bI) this.target;
                if (action == 0) {
                    PopupWindow popupWindow = popup.cI;
                    // A touch-down outside the popup's width and height, or with no popup showing,
                    // schedules nothing.
                    if (popupWindow != null && popupWindow.isShowing() && x >= 0 && x < popup.cI.getWidth() && y >= 0 && y < popup.cI.getHeight()) {
                        popup.B1.postDelayed(popup.BO, 250L);
                        return false;
                    }
                }
                // Only ACTION_UP (1) removes the scheduled callback; other actions leave it in
                // place.
                if (action != 1) {
                    return false;
                }
                popup.B1.removeCallbacks(popup.BO);
                // Kind 0 returns false on every path, so the view still handles the event itself.
                return false;
            default:
                Checkable checkable = (Checkable) view;
                if (checkable.isChecked()) {
                    return ((GestureDetector) this.target).onTouchEvent(motionEvent);
                }
                return false;
        }
    }
}
