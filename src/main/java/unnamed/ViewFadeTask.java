/*
 * Two-step fade for the FrameLayout held in Holder.element. Any type other than 0 animates alpha
 * to 0 over 220 ms and ends by running a type-0 instance of itself, which sets the view to GONE.
 * The holder is read only when the task runs, so a null element at that moment makes it do
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

public final class ViewFadeTask implements Runnable {
    public final int type;
    public final Holder holder;

    public ViewFadeTask(Holder holder, int i) {
        this.type = i;
        this.holder = holder;
    }

    @Override
    public final void run() {
        ViewPropertyAnimator animator;
        ViewPropertyAnimator alphaAnimator;
        ViewPropertyAnimator durationAnimator;
        ViewPropertyAnimator withEndAction;
        switch (this.type) {
            case 0:
                View frameLayout = (FrameLayout) this.holder.element;
                if (frameLayout != null) {
                    // 8 is View.GONE. The fade leaves alpha at 0, so code that shows the view
                    // again must restore its alpha.
                    frameLayout.setVisibility(8);
                }
                break;
            default:
                Holder holder = this.holder;
                View frameLayout2 = (FrameLayout) holder.element;
                // Every step of the animator chain is null-checked; the type-0 end action that
                // hides the view runs only if the animation finishes.
                if (frameLayout2 != null && (animator = frameLayout2.animate()) != null && (alphaAnimator = animator.alpha(0.0f)) != null && (durationAnimator = alphaAnimator.setDuration(220L)) != null && (withEndAction = durationAnimator.withEndAction(new ViewFadeTask(holder, 0))) != null) {
                    withEndAction.start();
                }
                break;
        }
    }
}
