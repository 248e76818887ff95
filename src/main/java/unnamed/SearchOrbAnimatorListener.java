/*
 * Drives a SearchOrbView from a running animation, with the updated property chosen by the mode
 * given at construction.
 */
package unnamed;

import android.animation.ValueAnimator;

import androidx.leanback.widget.SearchOrbView;

public final class SearchOrbAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchOrbView searchOrbView;
    public final int mode;

    public SearchOrbAnimatorListener(final SearchOrbView searchOrbView, final int mode) {
        this.mode = mode;
        this.searchOrbView = searchOrbView;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        switch (mode) {
            // Mode 0 expects an animator that produces Integer values and applies each one as the
            // orb color; any other value type fails the cast.
            case 0:
                final Integer color = (Integer) valueAnimator.getAnimatedValue();
                int intValue = color.intValue();
                final SearchOrbView searchOrbView = this.searchOrbView;
                searchOrbView.setOrbViewColor(intValue);
                return;
            // Other modes ignore the animated value and pass the interpolated fraction (0 at the
            // start, 1 at the end) to setSearchOrbZ, so the z change follows the animator's
            // timing.
            default:
                final float fraction = valueAnimator.getAnimatedFraction();
                final SearchOrbView searchOrbView2 = this.searchOrbView;
                searchOrbView2.setSearchOrbZ(fraction);
        }
    }
}
