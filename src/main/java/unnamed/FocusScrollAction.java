/*
 * invoke scans a ViewGroup's visible, focusable children and treats each child's FrameLayout
 * leftMargin as the start of a range span wide. The first child whose range holds state.focusIndex
 * wins at once; otherwise the child with the closest leftMargin wins. That child takes focus. Both
 * scroll views then scroll to focusIndex, and a ScrollJumpRunnable of kind 1 is posted on the
 * program scroll view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

// Focuses the visible child covering the current offset (or the nearest one) and scrolls both views to it
public final class FocusScrollAction implements ValueFunction {
    public final int span;
    public final EpgGridController state;

    public FocusScrollAction(int span, EpgGridController state) {
        this.span = span;
        this.state = state;
    }

    @Override
    public final Object invoke(Object vg) {
        ViewGroup container = (ViewGroup) vg;
        int bestDist = Integer.MAX_VALUE;
        View bestView = null;
        int n = container.getChildCount();
        for (int j = 0; j < n; j++) {
            View child = container.getChildAt(j);
            if (child.getVisibility() == View.VISIBLE && child.isFocusable()) {
                // Each candidate child must carry FrameLayout.LayoutParams, or the cast throws.
                int leftMargin = ((FrameLayout.LayoutParams) child.getLayoutParams()).leftMargin;
                int rightMargin = leftMargin + span;
                // Say span is 50 and children start at 0, 200 and 300: none of their ranges holds
                // 290, so distances 290, 90 and 10 pick the child at 300.
                if (leftMargin <= state.focusIndex && state.focusIndex < rightMargin) {
                    bestView = child;
                    break;
                }
                int dist = Math.abs(leftMargin - state.focusIndex);
                // The strict comparison keeps the earlier child when two are equally distant.
                if (dist < bestDist) {
                    bestView = child;
                    bestDist = dist;
                }
            }
        }
        // With no visible focusable child, nothing is focused or scrolled, but Unit is still
        // returned.
        if (bestView != null) {
            bestView.requestFocus();
            HorizontalScrollView programScroll = state.programScroll;
            if (programScroll == null) programScroll = null;
            programScroll.scrollTo(state.focusIndex, 0);
            HorizontalScrollView headerScroll = state.headerScroll;
            if (headerScroll == null) headerScroll = null;
            headerScroll.scrollTo(state.focusIndex, 0);
            View target = state.programScroll;
            if (target == null) target = null;
            target.post(new ScrollJumpRunnable(1, state));
        }
        return UnitValue.INSTANCE;
    }
}
