/*
 * Keeps a view's translation pinned to a fixed end value across the animation and transition
 * lifecycle. Cancel, end and pause snap movingView to terminalX and terminalY. Pause also saves
 * the current translation for resume and stores the view's screen location as a tag on tagView. A
 * listener created later for the same tagView takes that stored location in its constructor, and
 * onTransitionEnd clears the tag unless a cancel was seen.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.transition.Transition;

import com.drasatix.player.R;

public final class SlideTransitionListener extends AnimatorListenerAdapter implements Transition.TransitionListener {

    /**
     * Carries the paused screen position in its R.id.transition_position tag from one listener to
     * the next.
     */
    public final View tagView;

    public final View movingView;

    /**
     * Translation that movingView is snapped to on end, cancel and pause.
     */
    public final float terminalX;

    public final float terminalY;

    /**
     * Set by either cancel callback; once true, onTransitionEnd leaves the stored position tag in
     * place.
     */
    public boolean canceled;

    /**
     * Translation at the last pause, put back by onAnimationResume.
     */
    public float pausedX;

    public float pausedY;

    /**
     * Screen-location buffer that is reused across pauses and shared through the tag.
     */
    public int[] position;

    public SlideTransitionListener(View movingView, View tagView, float terminalX, float terminalY) {
        this.movingView = movingView;
        this.tagView = tagView;
        this.terminalX = terminalX;
        this.terminalY = terminalY;
        // Take over a position stored on the view by onAnimationPause()
        this.position = (int[]) tagView.getTag(R.id.transition_position);
        // Clearing the tag after taking it means only one listener takes a stored position.
        if (this.position != null) {
            tagView.setTag(R.id.transition_position, null);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        this.canceled = true;
        View view = this.movingView;
        view.setTranslationX(this.terminalX);
        view.setTranslationY(this.terminalY);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        onAnimationEnd(animator, false);
    }

    @Override
    public final void onTransitionStart(Transition animationTracker) {
        // Starting a transition runs the same tag cleanup as ending one, so a stale position is
        // dropped unless this listener was canceled.
        onTransitionEnd(animationTracker);
    }

    @Override
    public final void onTransitionEnd(Transition animationTracker) {
        if (!this.canceled) {
            this.tagView.setTag(R.id.transition_position, null);
        }
    }

    @Override
    public final void onTransitionPause(Transition animationTracker) {
    }

    @Override
    public final void onTransitionResume(Transition animationTracker) {
    }

    @Override
    public final void onTransitionCancel(Transition animationTracker) {
        this.canceled = true;
        View view = this.movingView;
        view.setTranslationX(this.terminalX);
        view.setTranslationY(this.terminalY);
    }

    @Override
    public final void onAnimationResume(Animator animator) {
        View view = this.movingView;
        view.setTranslationX(this.pausedX);
        view.setTranslationY(this.pausedY);
    }

    @Override
    public final void onAnimationPause(Animator animator) {
        if (this.position == null) {
            this.position = new int[2];
        }
        int[] location = this.position;
        View view = this.movingView;
        // getLocationOnScreen fills the reused array in place, and the array is then published as
        // the tag.
        view.getLocationOnScreen(location);
        this.tagView.setTag(R.id.transition_position, this.position);
        this.pausedX = view.getTranslationX();
        this.pausedY = view.getTranslationY();
        // The view sits at the terminal position while paused; onAnimationResume restores the
        // pausedX and pausedY saved just above.
        view.setTranslationX(this.terminalX);
        view.setTranslationY(this.terminalY);
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean isReverse) {
        // A reversed end leaves the view wherever the reversed animation left it.
        if (isReverse) {
            return;
        }
        View view = this.movingView;
        view.setTranslationX(this.terminalX);
        view.setTranslationY(this.terminalY);
    }
}
