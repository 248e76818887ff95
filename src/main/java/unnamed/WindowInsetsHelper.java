/*
 * Runs a view's system-window inset computation over the insets in rect, then writes the insets
 * left for views below back into rect. The view's consumed insets go into localRect, as
 * WindowInsets-based View.computeSystemWindowInsets defines.
 */
package unnamed;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static void computeSystemInsets(View view, Rect rect, Rect localRect) {
        Insets insets = view.computeSystemWindowInsets(new WindowInsets.Builder().setSystemWindowInsets(Insets.of(rect)).build(), localRect).getSystemWindowInsets();
        rect.set(insets.left, insets.top, insets.right, insets.bottom);
    }
}
