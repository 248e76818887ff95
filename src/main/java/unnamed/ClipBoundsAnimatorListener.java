/*
 * Updates a search bar's clipping on every frame of a ValueAnimator. It takes the frame's animated
 * fraction, blends two corner radii with AnimationInterpolators.lerp, and applies the result to
 * the holder's ClippableRoundedCornerLayout together with fixed bounds.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class ClipBoundsAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final float fromCornerRadius;

    public final SearchBarHolder searchBarHolder;

    public final float toCornerRadius;

    /**
     * Only the corner radius changes across frames. The clip rectangle comes from this Rect each
     * time.
     */
    public final Rect bounds;

    public ClipBoundsAnimatorListener(SearchBarHolder searchBarHolder, float fromCornerRadius, float toCornerRadius, Rect bounds) {
        this.searchBarHolder = searchBarHolder;
        this.fromCornerRadius = fromCornerRadius;
        this.toCornerRadius = toCornerRadius;
        this.bounds = bounds;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        SearchBarHolder searchBarHolder = this.searchBarHolder;
        // getAnimatedFraction is the fraction after the animator's interpolator, not the raw
        // elapsed share.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        float cornerRadius = AnimationInterpolators.lerp(fromCornerRadius, this.toCornerRadius, animatedFraction);
        ClippableRoundedCornerLayout clippableRoundedCornerLayout = searchBarHolder.clippableLayout;
        Rect bounds = this.bounds;
        // The Rect's four sides are read on every frame, not copied when the listener is
        // constructed.
        clippableRoundedCornerLayout.updateClipBoundsAndCornerRadius(bounds.left, bounds.top, bounds.right, bounds.bottom, cornerRadius);
    }
}
