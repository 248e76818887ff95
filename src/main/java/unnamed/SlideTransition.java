/*
 * Computes a slide offset for a child view, shifting its current vertical translation by the
 * container's full height.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class SlideTransition extends DialogUtils {

    public final int slideDirection;

    public SlideTransition(int k) {
        super();
        slideDirection = k;
    }

    @Override
    public float calculateTranslation(ViewGroup view, View view2) {
        // Direction 0 subtracts the container height, and every other value adds it. Example:
        // translationY 10 and height 300 give -290 for direction 0 and 310 otherwise.
        switch (slideDirection) {
            case 0:
                return view2.getTranslationY() - (float) view.getHeight();
            default:
                return view2.getTranslationY() + (float) view.getHeight();
        }
    }
}
