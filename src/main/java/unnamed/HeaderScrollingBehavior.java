/*
 * CoordinatorLayout behavior that measures and positions a child below a header view obtained from
 * the parent, then shifts it up by an offset tied to how far an AppBarLayout header has scrolled.
 * Measuring stretches the child by the header's scroll range, layout places it from the header's
 * bottom, and getScrollOffset maps the header's scroll state onto 0..maxOffset. overlapTop and
 * both rects are rewritten on every layout pass.
 */
package unnamed;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.search.SearchBar;

import java.util.WeakHashMap;

public abstract class HeaderScrollingBehavior extends CoordinatorBehavior2 {
    public final Rect childRect = new Rect();
    public int overlapTop;
    public final Rect parentRect = new Rect();
    public int maxOffset;

    public HeaderScrollingBehavior() {
        this.overlapTop = 0;
    }

    @Override
    public final void onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        View header = AppBarLayout.ScrollingViewBehavior.cO(coordinatorLayout.bo(view));
        // Without a header the coordinator layout's own call places the child, and overlapTop
        // resets to zero.
        if (header == null) {
            coordinatorLayout.Bo(i, view);
            this.overlapTop = 0;
            return;
        }
        CoordinatorLayoutParams coordinatorLayoutParams = (CoordinatorLayoutParams) view.getLayoutParams();
        int paddingLeft = coordinatorLayout.getPaddingLeft() + coordinatorLayoutParams.leftMargin;
        int bottom = header.getBottom() + coordinatorLayoutParams.topMargin;
        int width = (coordinatorLayout.getWidth() - coordinatorLayout.getPaddingRight()) - coordinatorLayoutParams.rightMargin;
        // The area begins at the header's bottom plus the top margin and is as tall as the parent
        // minus its bottom padding: with header bottom 200, parent height 1000 and no margins or
        // padding it spans 200 to 1200.
        int height = (header.getBottom() + coordinatorLayout.getHeight()) - coordinatorLayout.getPaddingBottom();
        Rect rect = this.parentRect;
        rect.set(paddingLeft, bottom, width, height - coordinatorLayoutParams.bottomMargin);
        WindowInsetsCompat lastWindowInsets = coordinatorLayout.getLastWindowInsets();
        if (lastWindowInsets != null) {
            WeakHashMap weakHashMap = ViewCompat.a0;
            // Only when the parent fits system windows and the child does not are the left and
            // right edges pulled in by the last window insets.
            if (coordinatorLayout.getFitsSystemWindows() && !view.getFitsSystemWindows()) {
                rect.left = lastWindowInsets.aO() + rect.left;
                rect.right -= lastWindowInsets.ao();
            }
        }
        int i2 = coordinatorLayoutParams.gravity;
        // Unset gravity falls back to 8388659, which is Gravity.TOP | Gravity.START.
        if (i2 == 0) {
            i2 = 8388659;
        }
        int measuredWidth = view.getMeasuredWidth();
        int measuredHeight = view.getMeasuredHeight();
        Rect rect2 = this.childRect;
        Gravity.apply(i2, measuredWidth, measuredHeight, rect, rect2, i);
        int scrollOffset = getScrollOffset(header);
        // Gravity.apply fills childRect using layout direction i; the child keeps its measured
        // size and is moved up by the scroll offset.
        view.layout(rect2.left, rect2.top - scrollOffset, rect2.right, rect2.bottom - scrollOffset);
        // Taken before the offset, so with top gravity this equals the child's top margin.
        this.overlapTop = rect2.top - header.getBottom();
    }

    @Override
    public final boolean onMeasureChild(CoordinatorLayout coordinatorLayout, View view, int i, int i2, int i3) {
        int i4 = view.getLayoutParams().height;
        // Only MATCH_PARENT (-1) and WRAP_CONTENT (-2) heights are handled here; false leaves
        // measuring to the coordinator layout.
        if (i4 != -1 && i4 != -2) {
            return false;
        }
        AppBarLayout appBarLayout = AppBarLayout.ScrollingViewBehavior.cO(coordinatorLayout.bo(view));
        if (appBarLayout == null) {
            return false;
        }
        int size = View.MeasureSpec.getSize(i3);
        // A zero, unspecified height is replaced by the parent's height; otherwise two inset
        // values are added when the header fits system windows.
        if (size > 0) {
            WeakHashMap weakHashMap = ViewCompat.a0;
            if (appBarLayout.getFitsSystemWindows()) {
                WindowInsetsCompat lastWindowInsets = coordinatorLayout.getLastWindowInsets();
                if (lastWindowInsets != null) {
                    int top = lastWindowInsets.aI();
                    size = lastWindowInsets.a0() + top + size;
                }
            }
        } else {
            size = coordinatorLayout.getHeight();
        }
        int totalScrollRange = appBarLayout.getTotalScrollRange() + size;
        int measuredHeight = appBarLayout.getMeasuredHeight();
        // With size 1000, scroll range 150 and header height 200, a SearchBar behavior keeps 1150
        // and is translated up by 200, while any other subclass gets 950 and no translation.
        if (this instanceof SearchBar.ScrollingViewBehavior) {
            view.setTranslationY(-measuredHeight);
        } else {
            view.setTranslationY(0.0f);
            totalScrollRange -= measuredHeight;
        }
        // MATCH_PARENT measures EXACTLY at that height, WRAP_CONTENT measures AT_MOST
        // (Integer.MIN_VALUE).
        coordinatorLayout.BI(i, i2, View.MeasureSpec.makeMeasureSpec(totalScrollRange, i4 == -1 ? 1073741824 : Integer.MIN_VALUE), view);
        return true;
    }

    public final int getScrollOffset(View view) {
        float f;
        int i = this.maxOffset;
        if (i == 0) {
            return 0;
        }
        if (view instanceof AppBarLayout) {
            AppBarLayout appBarLayout = (AppBarLayout) view;
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            int downNestedPreScrollRange = appBarLayout.getDownNestedPreScrollRange();
            CoordinatorBehavior coordinatorBehavior = ((CoordinatorLayoutParams) appBarLayout.getLayoutParams()).behavior;
            int topBottomOffsetForScrollingSibling = coordinatorBehavior instanceof AppBarLayout.BaseBehavior ? ((AppBarLayout.BaseBehavior) coordinatorBehavior).c0() : 0;
            // f is 1 plus the c0 value divided by the range beyond the down pre-scroll range: with
            // total 300, down range 0 and c0 giving -150, f is 0.5, so maxOffset 100 yields 50. A
            // zero range gives 0 instead of dividing, and the result is clamped to 0..maxOffset.
            if (downNestedPreScrollRange == 0 || totalScrollRange + topBottomOffsetForScrollingSibling > downNestedPreScrollRange) {
                int i2 = totalScrollRange - downNestedPreScrollRange;
                f = i2 != 0 ? ((float) topBottomOffsetForScrollingSibling / i2) + 1.0f : 0.0f;
            } else {
                f = 0.0f;
            }
            return AppUtils2.clampInt((int) (f * this.maxOffset), 0, i);
        }
        return 0;
    }

    public HeaderScrollingBehavior(int i) {
        super(0);
    }
}
