/*
 * Tracks one show or hide animation of a floating action button's owner view. On start it makes
 * the view visible and records the running animator with animationState 1. On end it clears both.
 * Unless the animation was cancelled, it then sets the final visibility and reports the button as
 * hidden to the callback, if there is one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public boolean cancelled;
    public final Binder2 callback;
    public final boolean hide;
    public final OwnerView fab;

    public VisibilityAnimatorListener(OwnerView ownerView, boolean hide, Binder2 binder2) {
        this.fab = ownerView;
        this.hide = hide;
        this.callback = binder2;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        OwnerView ownerView = this.fab;
        // State and animator are cleared even after a cancel, because Android calls onAnimationEnd
        // after onAnimationCancel.
        ownerView.animationState = 0;
        ownerView.currentAnimator = null;
        if (!this.cancelled) {
            // Hiding ends at 8 (View.GONE), and otherwise the view ends at 4 (View.INVISIBLE).
            ownerView.viewHelper.setVisible(this.hide ? 8 : 4, this.hide);
            Binder2 binder2 = this.callback;
            if (binder2 != null) {
                ((HeaderNameUtil) binder2.callback).onHidden((FloatingActionButton) binder2.fab);
            }
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        OwnerView ownerView = this.fab;
        // 0 is View.VISIBLE, so the view stays shown while it animates in either direction.
        ownerView.viewHelper.setVisible(0, this.hide);
        ownerView.animationState = 1;
        ownerView.currentAnimator = animator;
        // Resetting the flag here keeps a cancel from an earlier run from suppressing the end of
        // this one.
        this.cancelled = false;
    }
}
