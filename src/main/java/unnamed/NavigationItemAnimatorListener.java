/*
 * Animator update listener that passes each frame's animated value, together with the scale fixed
 * at construction, to the navigation item's al method.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.google.android.material.navigation.NavigationBarItemView;

public final class NavigationItemAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final float scale;
    public final NavigationBarItemView itemView;

    public NavigationItemAnimatorListener(NavigationBarItemView navigationBarItemView, float scale) {
        this.itemView = navigationBarItemView;
        this.scale = scale;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        // The cast requires a Float-valued animator, such as one from ValueAnimator.ofFloat; any
        // other value type throws ClassCastException.
        this.itemView.al(((Float) animatedValue).floatValue(), this.scale);
    }
}
