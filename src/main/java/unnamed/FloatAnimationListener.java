/*
 * Animates the owner's shape elevation from its value at the first update toward targetValue(),
 * which subclasses supply. The first update captures both ends and sets started. Every update then
 * writes the interpolated value, truncated to a whole number. The end callback writes the
 * truncated end value and clears started, so the next run captures both ends afresh.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public abstract class FloatAnimationListener extends AnimatorListenerAdapter implements ValueAnimator.AnimatorUpdateListener {
    public boolean started;
    public float startValue;
    public float endValue;
    public final AnimationOwner owner;

    public FloatAnimationListener(AnimationOwner animationOwner) {
        this.owner = animationOwner;
    }

    public abstract float targetValue();

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The cast truncates toward zero, so an end value of 4.8 is written as 4.
        float f = (int) this.endValue;
        MaterialShape materialShape = this.owner.shape;
        if (materialShape != null) {
            materialShape.setElevation(f);
        }
        this.started = false;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        boolean z = this.started;
        AnimationOwner animationOwner = this.owner;
        if (!z) {
            MaterialShape materialShape = animationOwner.shape;
            // When there is no shape, the animation starts from 0.
            this.startValue = materialShape == null ? 0.0f : materialShape.state.elevation;
            this.endValue = targetValue();
            this.started = true;
        }
        float start = this.startValue;
        // For example, start 2 and end 8 give 5 at fraction 0.5, and 5.6 truncated to 5 at
        // fraction 0.6.
        float f = (int) (((this.endValue - start) * valueAnimator.getAnimatedFraction()) + start);
        MaterialShape materialShape2 = animationOwner.shape;
        if (materialShape2 != null) {
            materialShape2.setElevation(f);
        }
    }
}
