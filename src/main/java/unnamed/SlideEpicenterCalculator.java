/*
 * Picks the vertical slide direction for a view in a fade-and-short-slide transition, based on
 * which side of the epicenter the view's centre lies. It falls back to the container's vertical
 * centre on screen when the transition has no epicenter.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.transition.FadeAndShortSlide;

public final class SlideEpicenterCalculator extends AppUtils3 {
    public final FadeAndShortSlide slide;

    public SlideEpicenterCalculator(FadeAndShortSlide fadeAndShortSlide) {
        this.slide = fadeAndShortSlide;
    }

    @Override // unnamed.AppUtils3
    public final float computeSlideY(FadeAndShortSlide fadeAndShortSlide, ViewGroup viewGroup, View view, int[] iArr) {
        int i;
        // Read before getLocationOnScreen overwrites the array with the container's position.
        int i2 = iArr[1];
        int height = view.getHeight() / 2;
        viewGroup.getLocationOnScreen(iArr);
        Rect epicenter = this.slide.getEpicenter();
        if (epicenter != null) {
            i = epicenter.centerY();
        } else {
            i = iArr[1] + (viewGroup.getHeight() / 2);
        }
        // Example: iArr[1] 100, view height 60 gives 130; epicenter centre 400 means 130 < 400, so
        // the distance is subtracted. Equal values take the added branch.
        if (height + i2 < i) {
            return view.getTranslationY() - fadeAndShortSlide.aO(viewGroup);
        }
        return view.getTranslationY() + fadeAndShortSlide.aO(viewGroup);
    }
}
