/*
 * Drives the hide animation of an ExtendedFloatingActionButton, using the hide motion-spec
 * animator. It tracks progress in the button's animState and in the shared CacheWrapper's
 * currentAnimator. onAnimationStart cancels any animator still recorded there and shows the
 * button. onAnimationEnd clears the record and sets the button GONE, unless onAnimationCancel ran
 * in between.
 */
package unnamed;

import android.animation.Animator;

import com.drasatix.player.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabVisibilityState extends VisibilityState {
    public final ExtendedFloatingActionButton fab;
    public boolean animationCancelled;

    public ExtendedFabVisibilityState(ExtendedFloatingActionButton extendedFloatingActionButton, CacheWrapper cacheWrapper) {
        super(extendedFloatingActionButton, cacheWrapper);
        this.fab = extendedFloatingActionButton;
    }

    /**
     * Returns true when the button is VISIBLE with animState 1, the value set on animation start,
     * or when it is not VISIBLE and animState is anything other than 2.
     */
    @Override
    public final boolean isVisible() {
        ExtendedFloatingActionButton button = this.fab;
        return button.getVisibility() == 0 ? button.animState == 1 : button.animState != 2;
    }

    @Override
    public final void hide() {
        this.fab.setVisibility(8);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        CacheWrapper cacheWrapper = this.state;
        Animator animator2 = (Animator) cacheWrapper.currentAnimator;
        if (animator2 != null) {
            animator2.cancel();
        }
        cacheWrapper.currentAnimator = animator;
        // Reset here so that a cancel from an earlier run cannot stop this run's end from hiding
        // the button.
        this.animationCancelled = false;
        this.fab.setVisibility(0);
        this.fab.animState = 1;
    }

    @Override
    public final void onAnimationEnd() {
        this.state.currentAnimator = null;
        this.fab.animState = 0;
        if (!this.animationCancelled) {
            this.fab.setVisibility(8);
        }
    }

    @Override
    public final void onAnimationCancel() {
        super.onAnimationCancel();
        this.animationCancelled = true;
    }

    @Override
    public final int getAnimatorResId() {
        return R.animator.mtrl_extended_fab_hide_motion_spec;
    }
}
