/*
 * Static pass-throughs to View's own getTransitionAlpha and setTransitionAlpha, with no extra
 * logic.
 */
package unnamed;

import android.view.View;

public abstract class ViewTransitionCompat {
    public static float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public static void setTransitionAlpha(View view, float f) {
        view.setTransitionAlpha(f);
    }
}
