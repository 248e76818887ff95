/*
 * Passes the int and the view to PlatformCompat2.applyTransitionVisibility, swapping their
 * argument order.
 */
package unnamed;

import android.view.View;

public abstract class LayerTypeHelper {

    public static void setLayer(View view, int i) {
        PlatformCompat2.applyTransitionVisibility(i, view);
    }
}
