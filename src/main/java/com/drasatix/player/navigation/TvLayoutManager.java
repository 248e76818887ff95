/*
 * Keeps the focused item of a RecyclerView near the vertical middle of the parent. When a child
 * asks to be brought on screen, it is left alone if its centre is already close to the parent's
 * centre. Otherwise scrollToPositionCentered either starts an animated ScaleModeHelper scroller or
 * jumps directly with a computed offset. Calls made before the parent has a height are re-posted
 * until layout gives it one.
 */
package com.drasatix.player.navigation;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.ScaleModeHelper;
import unnamed.SmoothSnapScroller;

public final class TvLayoutManager extends LinearLayoutManager {

    @Override
    public final boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect,
                                             boolean immediate, boolean focusedChildVisible) {
        // getPosition gives -1 for a view with no adapter position; returning false reports the
        // request as not handled.
        int position = getPosition(child);
        if (position == -1) return false;

        // Despite its name, paddingTop is the parent's vertical midpoint. For example, a 1080 px
        // parent and a child with top 500 and height 60 give a centre of 530 and a diff of 10;
        // that is under the 15 px tolerance, so no scroll happens.
        int paddingTop = parent.getHeight() / 2;
        int childCenterY = child.getTop() + (child.getHeight() / 2);
        int diff = Math.abs(childCenterY - paddingTop);
        if (diff < 15) {
            return true;
        }

        // Immediate requests jump without animation and all others animate; true is returned even
        // when the scroll is only posted for later.
        scrollToPositionCentered(position, parent, !immediate);
        return true;
    }

    public final void scrollToPositionCentered(int position, RecyclerView parent, boolean animated) {
        // Positions outside 0 to CI() minus one are ignored.
        if (position < 0 || position >= CI()) return;

        // Not laid out yet: retry once the view has a size
        if (parent.getHeight() == 0) {
            parent.post(() -> scrollToPositionCentered(position, parent, animated));
            return;
        }

        if (animated) {
            Context context = parent.getContext();

            SmoothSnapScroller smoothScroller = new ScaleModeHelper(context, 1);
            smoothScroller.targetPosition = position;
            Try(smoothScroller);
        } else {
            View child = B0(position);
            int childHeight;
            if (child != null) {
                childHeight = child.getHeight();
            } else {
                float density = parent.getContext().getResources().getDisplayMetrics().density;
                // If the row has no view yet, a height of 55 dp is assumed, converted to pixels by
                // the screen density.
                childHeight = (int) (55 * density);
            }

            // This is the distance from the parent's top at which the row appears centred; a 1080
            // px parent with 60 px rows gives 540 - 30 = 510.
            int paddingTop = (parent.getHeight() / 2) - (childHeight / 2);
            // This assumes every row has the same height. Position 3 with 60 px rows gives 180,
            // which is less than 510, so 180 is passed to obj and early rows are not pushed
            // further down than their natural place.
            int offset = position * childHeight;

            obj(position, offset < paddingTop ? offset : paddingTop);
        }
    }

    protected TvLayoutManager() {
        super(0);
    }
}
