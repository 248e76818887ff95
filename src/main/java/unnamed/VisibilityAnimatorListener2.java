/*
 * Keeps views, or an owner's state, in step with an animation, in one of two modes set by the
 * constructor. In mode 0 it swaps two views: when showing, the target becomes visible and the
 * partner is hidden at alpha 0 as the animation starts; when hiding, the target becomes invisible
 * and the partner returns at full alpha as it ends. In mode 1 it records the running animator and
 * state 2 on the OwnerView at start. At the end it resets the state to 0, drops the animator and
 * notifies the binder's callback.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener2 extends AnimatorListenerAdapter {

    public final int mode;
    // Whether the target is being shown (mode 0) or the visibility flag passed on (mode 1)
    public final boolean showing;
    /**
     * A View in mode 0, and a Binder2 that may be null in mode 1.
     */
    public final Object target;
    /**
     * The second View in mode 0, and the OwnerView in mode 1.
     */
    public final Object partner;


    public VisibilityAnimatorListener2(View view, View view2, boolean z) {

        super();
        this.mode = 0;
        this.showing = z;
        this.target = view;
        this.partner = view2;
    }

    public VisibilityAnimatorListener2(OwnerView ownerView, boolean z, Binder2 binder2) {

        super();
        this.mode = 1;
        this.partner = ownerView;
        this.showing = z;
        this.target = binder2;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {

        switch (this.mode) {
            case 0:
                if (this.showing) {
                    return;
                }
                ((View) this.target).setVisibility(4);
                View view = (View) this.partner;
                view.setAlpha(1.0f);
                view.setVisibility(0);
                return;
            default:
                OwnerView ownerView = (OwnerView) this.partner;
                // State and animator are cleared before the callback runs, so onAnimationDone
                // finds the owner already idle.
                ownerView.animationState = 0;
                ownerView.currentAnimator = null;
                Binder2 binder2 = (Binder2) this.target;
                if (binder2 != null) {
                    ((VisibilityCallback) binder2.callback).onAnimationDone();
                }
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {

        switch (this.mode) {
            case 0:
                if (this.showing) {
                    ((View) this.target).setVisibility(0);
                    View view = (View) this.partner;
                    view.setAlpha(0.0f);
                    view.setVisibility(4);
                    return;
                }
                return;
            default:
                OwnerView ownerView = (OwnerView) this.partner;
                ownerView.visibilityNotifier.dispatchVisibility(0, this.showing);
                ownerView.animationState = 2;
                ownerView.currentAnimator = animator;
                return;
        }
    }
}
