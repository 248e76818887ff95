/*
 * Static pass-throughs that call ViewGroup.getChildDrawingOrder and ViewGroup.suppressLayout
 * directly; both are public from API 29.
 */
package unnamed;

import android.view.ViewGroup;

public abstract class ViewGroupApi29 {
    public static int getChildDrawingOrder(ViewGroup viewGroup, int i) {
        return viewGroup.getChildDrawingOrder(i);
    }

    public static void suppressLayout(ViewGroup viewGroup, boolean z) {
        viewGroup.suppressLayout(z);
    }
}
