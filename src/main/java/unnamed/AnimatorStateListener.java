/*
 * Relays Animator lifecycle events to one of four targets, picked by mode, and each mode casts
 * target to its own type. Mode 0 shows a View at start or hides it at end. Mode 1 settles an
 * AlphaAnimationHolder's state from its final alpha. Mode 2 keeps a ScrollingTabContainerView
 * visible. Mode 3 pins a SearchBarHolder's expansion to the start and end values of its run. In
 * modes 1 and 2, onAnimationCancel records a mark that onAnimationEnd reads afterwards, because
 * Animator still calls onAnimationEnd after a cancel.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ScrollingTabContainerView;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

public final class AnimatorStateListener extends AnimatorListenerAdapter
{
    /**
     * Target must match the mode: a View for 0, an AlphaAnimationHolder for 1, a
     * ScrollingTabContainerView for 2 and a SearchBarHolder for 3, or the cast in a callback
     * throws ClassCastException.
     */
    public final int mode;
    public final Object target;
    /**
     * In modes 1 and 2 this marks that the current run was cancelled; in modes 0 and 3 it is the
     * direction given to the constructor.
     */
    public boolean flag;
    
    /**
     * Starts with flag false, so for modes 1 and 2 no cancellation is recorded until
     * onAnimationCancel runs.
     */
    public AnimatorStateListener(final int mode, final Object target) {
        super();
        this.mode = mode;
        this.target = target;
        this.flag = false;
    }
    
    /**
     * Mode 0: flag true makes the view visible at start; false hides it at end.
     */
    public AnimatorStateListener(final View view, final boolean flag) {
        super();
        this.mode = 0;
        this.flag = flag;
        this.target = view;
    }
    
    /**
     * Mode 3: flag true runs expansion from 0 to 1 and false runs it from 1 to 0.
     */
    public AnimatorStateListener(final SearchBarHolder searchBar, final boolean flag) {
        super();
        this.mode = 3;
        this.target = searchBar;
        this.flag = flag;
    }
    
    @Override
    public void onAnimationCancel(final Animator animator) {
        switch (this.mode) {
            case 1: {
                this.flag = true;
                return;
            }
            case 2: {
                this.flag = true;
                return;
            }
            default: {
                super.onAnimationCancel(animator);
                return;
            }
        }
    }
    
    @Override
    public final void onAnimationEnd(final Animator animator) {
        switch (this.mode) {
            case 0: {
                // 4 is View.INVISIBLE, applied only on the hide direction, so a showing run leaves
                // the view visible.
                if (!this.flag) {
                    ((View)this.target).setVisibility(4);
                }
                return;
            }
            case 1: {
                // A cancelled run skips the state change and clears the mark, so the next run is
                // judged afresh.
                if (this.flag) {
                    this.flag = false;
                }
                else {
                    final AlphaAnimationHolder alphaAnimationHolder = (AlphaAnimationHolder)this.target;
                    // Reaching alpha exactly 0.0 sets state 0 through applyState; any other final
                    // value, such as 0.4 after a partial fade, sets state 2 and only redraws.
                    if (((Float)alphaAnimationHolder.alphaAnimator.getAnimatedValue()).floatValue() == 0.0f) {
                        alphaAnimationHolder.state = 0;
                        alphaAnimationHolder.applyState(0);
                    }
                    else {
                        alphaAnimationHolder.state = 2;
                        alphaAnimationHolder.view.invalidate();
                    }
                }
                return;
            }
            case 2: {
                // 0 is View.VISIBLE; the container is kept visible when the run was not cancelled.
                if (!this.flag) {
                    final View container = (ScrollingTabContainerView)this.target;
                    container.setVisibility(0);
                }
                return;
            }
            default: {
                // Default handles mode 3 and any other value and snaps to the end value: flag true
                // gives 1.0, false gives 0.0, the reverse of the start value.
                final float expansion = this.flag ? 1.0f : 0.0f;
                final SearchBarHolder searchBar = (SearchBarHolder)this.target;
                SearchBarHolder.setExpansion(searchBar, expansion);
                final ClippableRoundedCornerLayout layout = searchBar.layout;
                // After the final expansion the layout's ao and aI are reset and it is redrawn.
                layout.ao = null;
                layout.aI = 0.0f;
                layout.invalidate();
                return;
            }
        }
    }
    
    @Override
    public void onAnimationStart(final Animator animator) {
        switch (this.mode) {
            case 0: {
                if (this.flag) {
                    ((View)this.target).setVisibility(0);
                }
                return;
            }
            // Shows the container and clears any cancel mark left from an earlier run, so a new
            // run starts uncancelled.
            case 2: {
                ((ScrollingTabContainerView)this.target).setVisibility(0);
                this.flag = false;
                return;
            }
            case 3: {
                // Start value: flag true starts at 0.0, false starts at 1.0.
                final float expansion = this.flag ? 0.0f : 1.0f;
                SearchBarHolder.setExpansion((SearchBarHolder)this.target, expansion);
                return;
            }
            default: {
                super.onAnimationStart(animator);
                return;
            }
        }
    }
}
