/*
 * Gesture listener that turns a long press on a RecyclerView item into a drag selection on the
 * owning EdgeScrollTask. onDown answers true for every event. On a long press it checks, in order,
 * that long presses are enabled, that the touched child and its view holder exist, that the drag
 * bits of the movement flags are set, and that the press came from the owner's active pointer. It
 * then records the start point, zeroes the offsets and calls select with the holder and state 2.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.WeakHashMap;

public final class LongPressDragListener extends GestureDetector.SimpleOnGestureListener {
    public boolean longPressEnabled = true;
    public final EdgeScrollTask owner;

    public LongPressDragListener(EdgeScrollTask owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        if (!longPressEnabled) {
            return;
        }
        EdgeScrollTask owner = this.owner;
        View child = owner.findChildView(e);
        if (child == null) {
            return;
        }
        androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder = owner.recyclerView.dO(child);
        if (viewHolder == null) {
            return;
        }
        WeakHashMap viewMap = ViewSupport.viewMap;
        // 0xff0000 masks the drag bits of the movement flags
        if ((MovementCallback.toAbsoluteDirection(196611, owner.recyclerView.getLayoutDirection()) & 0xff0000) == 0) {
            return;
        }
        int pointerId = e.getPointerId(0);
        int activePointerId = owner.activePointerId;
        // Only the pointer the owner is already tracking may start a drag; a long press from any
        // other finger is ignored.
        if (pointerId != activePointerId) {
            return;
        }
        int findPointerIndex = e.findPointerIndex(activePointerId);
        float x = e.getX(findPointerIndex);
        float y = e.getY(findPointerIndex);
        // The press point becomes the initial touch and dx/dy are reset, so later movement is
        // measured from this spot.
        owner.initialTouchX = x;
        owner.initialTouchY = y;
        owner.dx = 0.0f;
        owner.dy = 0.0f;
        owner.callback.getClass();
        owner.select(viewHolder, 2);
    }
}
