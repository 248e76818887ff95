/*
 * Finishes a RecyclerView item animation for AnimatingItemAnimator. The constructor chosen, told
 * apart by the order of its view and propertyAnimator arguments, fixes mode. Mode 0 drops the
 * holder from removeAnimations when the animation ends; mode 1 drops it from addAnimations and
 * restores alpha on cancel. On end, both modes detach from the property animator, report the
 * holder finished and call clearDeferred.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewPropertyAnimatorListener extends AnimatorListenerAdapter {

    // Selects the animation list the holder leaves when the animation ends
    public final int mode;

    public final View view;

    /**
     * Owner whose removeAnimations and addAnimations lists and dispatchFinished are updated on
     * end.
     */
    public final AnimatingItemAnimator itemAnimator;

    public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;

    public final ViewPropertyAnimator propertyAnimator;

    public ViewPropertyAnimatorListener(AnimatingItemAnimator itemAnimator, androidx.recyclerview.widget.RecyclerView.ViewHolder holder, View view, ViewPropertyAnimator propertyAnimator) {
        this.mode = 1;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.view = view;
        this.propertyAnimator = propertyAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 1:
                // Mode 1 restores full opacity on cancel; mode 0 falls through to the adapter's
                // default.
                this.view.setAlpha(1.0f);
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                // Detaching first means later animations run through the same ViewPropertyAnimator
                // won't call this listener again.
                this.propertyAnimator.setListener(null);
                // Mode 0 resets alpha on end as well, so a reused view is fully opaque.
                this.view.setAlpha(1.0f);
                AnimatingItemAnimator animatingItemAnimator = this.itemAnimator;
                androidx.recyclerview.widget.RecyclerView.ViewHolder finishedHolder = this.holder;
                // The holder is reported finished before it leaves the running list, and
                // clearDeferred runs last, after the list has changed.
                animatingItemAnimator.dispatchFinished(finishedHolder);
                animatingItemAnimator.removeAnimations.remove(finishedHolder);
                animatingItemAnimator.clearDeferred();
                break;
            default:
                this.propertyAnimator.setListener(null);
                AnimatingItemAnimator animatingItemAnimator2 = this.itemAnimator;
                androidx.recyclerview.widget.RecyclerView.ViewHolder finishedHolder2 = this.holder;
                animatingItemAnimator2.dispatchFinished(finishedHolder2);
                animatingItemAnimator2.addAnimations.remove(finishedHolder2);
                animatingItemAnimator2.clearDeferred();
                break;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                // Only forces a NullPointerException if itemAnimator is null; no start is
                // dispatched here.
                this.itemAnimator.getClass();
                break;
            default:
                this.itemAnimator.getClass();
                break;
        }
    }

    /**
     * Argument order (propertyAnimator before view) selects mode 0; the other constructor selects
     * mode 1.
     */
    public ViewPropertyAnimatorListener(AnimatingItemAnimator itemAnimator, androidx.recyclerview.widget.RecyclerView.ViewHolder holder, ViewPropertyAnimator propertyAnimator, View view) {
        this.mode = 0;
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.propertyAnimator = propertyAnimator;
        this.view = view;
    }
}
