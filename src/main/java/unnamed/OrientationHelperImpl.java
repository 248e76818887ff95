/*
 * Measures child views along one axis of a RecyclerView layout manager, chosen by orientation: 0
 * uses the horizontal margins and layout-manager calls, and any other value uses the vertical
 * ones. Start positions subtract the leading margin, and end positions add the trailing margin, to
 * what the layout manager reports for the view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class OrientationHelperImpl {
    public final int orientation;
    public final androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager;

    public OrientationHelperImpl(androidx.recyclerview.widget.RecyclerView.LayoutManager a1Var, int i) {
        this.orientation = i;
        this.layoutManager = a1Var;
    }

    /**
     * Example: if the layout manager reports 100 for the view and its right margin is 8,
     * orientation 0 returns 108.
     */
    public final int getDecoratedEnd(View view) {
        switch (this.orientation) {
            case 0:
                // Each measured view must carry BaseLayoutParams or the cast throws.
                BaseLayoutParams baseLayoutParams = (BaseLayoutParams) view.getLayoutParams();
                return this.layoutManager.CO(view) + ((ViewGroup.MarginLayoutParams) baseLayoutParams).rightMargin;
            default:
                BaseLayoutParams baseLayoutParams2 = (BaseLayoutParams) view.getLayoutParams();
                return this.layoutManager.co(view) + ((ViewGroup.MarginLayoutParams) baseLayoutParams2).bottomMargin;
        }
    }

    public final int getTotalSpace() {
        switch (this.orientation) {
            case 0:
                return this.layoutManager.d0();
            default:
                return this.layoutManager.dI();
        }
    }

    /**
     * Mirror of getDecoratedEnd: with a reported 50 and a top margin of 4, a vertical helper
     * returns 46.
     */
    public final int getDecoratedStart(View view) {
        switch (this.orientation) {
            case 0:
                BaseLayoutParams baseLayoutParams = (BaseLayoutParams) view.getLayoutParams();
                return this.layoutManager.cl(view) - ((ViewGroup.MarginLayoutParams) baseLayoutParams).leftMargin;
            default:
                BaseLayoutParams baseLayoutParams2 = (BaseLayoutParams) view.getLayoutParams();
                return this.layoutManager.Co(view) - ((ViewGroup.MarginLayoutParams) baseLayoutParams2).topMargin;
        }
    }

    /**
     * Returns a layout-manager field minus the result of one of its methods, with a different
     * field and method for each axis.
     */
    public final int getEndPadding() {
        switch (this.orientation) {
            case 0:
                androidx.recyclerview.widget.RecyclerView.LayoutManager a1Var = this.layoutManager;
                return a1Var.bO - a1Var.dO();
            default:
                androidx.recyclerview.widget.RecyclerView.LayoutManager a1Var2 = this.layoutManager;
                return a1Var2.bo - a1Var2.C1();
        }
    }
}
