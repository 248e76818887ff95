/*
 * Drives the show animation of an ExtendedFloatingActionButton and keeps the button's BI field in
 * step with it. onStart makes the button visible, sets BI to 2 and stores the running animator in
 * the shared wrapper; onEnd clears the animator and sets BI to 0.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import com.drasatix.player.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabShowStrategy extends FabAnimationStrategy {

    public final ExtendedFloatingActionButton fab;

    public ExtendedFabShowStrategy(ExtendedFloatingActionButton extendedFloatingActionButton, CacheWrapper cacheWrapper) {
        super(extendedFloatingActionButton, cacheWrapper);
        this.fab = extendedFloatingActionButton;
    }

    /**
     * Skips the animation and jumps straight to the final shown state.
     */
    @Override
    public final void showNow() {
        View view = this.fab;

        view.setVisibility(0);

        view.setAlpha(1.0f);

        view.setScaleY(1.0f);

        view.setScaleX(1.0f);
    }

    /**
     * A hidden button counts as showing only while BI is 2, and a visible one unless BI is 1, so
     * both a show in progress and a finished show return true.
     */
    @Override
    public final boolean isOrWillBeShowing() {
        ViewPropertyAnimator2 d0 = ExtendedFloatingActionButton.d0;
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        if (extendedFloatingActionButton.getVisibility() != 0) {
            if (extendedFloatingActionButton.BI == 2) {
                return true;
            }
            return false;
        }
        if (extendedFloatingActionButton.BI == 1) {
            return false;
        }
        return true;
    }

    @Override
    public final void onStart(Animator animator) {
        // Any animator still stored in the wrapper is cancelled before this one is stored, so the
        // earlier animation stops before this one takes over.
        CacheWrapper cacheWrapper = this.wrapper;
        Animator animator2 = (Animator) cacheWrapper.value;
        if (animator2 != null) {
            animator2.cancel();
        }

        cacheWrapper.value = animator;
        ExtendedFloatingActionButton extendedFloatingActionButton = this.fab;
        extendedFloatingActionButton.setVisibility(0);
        extendedFloatingActionButton.BI = 2;
    }

    @Override
    public final void onEnd() {
        this.wrapper.value = null;
        this.fab.BI = 0;
    }

    @Override
    public final int getMotionSpecResId() {
        return R.animator.mtrl_extended_fab_show_motion_spec;
    }
}
