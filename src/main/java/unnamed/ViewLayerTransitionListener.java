/*
 * Prepares a view for an animation and restores it afterwards. On start it moves the view to a
 * hardware layer when needed, and on end it removes that layer. Unless playback ran in reverse, it
 * also resets the alpha to 1, as does a cancel. Pause support saves the view's alpha in a view tag
 * and clears it again. The transition callbacks have no effect.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.drasatix.player.R;

public final class ViewLayerTransitionListener extends AnimatorListenerAdapter implements TransitionCallback {
    public final View view;
    /**
     * Records that this listener switched the layer, so the end handler only removes a layer it
     * added itself.
     */
    public boolean layerChanged = false;

    public ViewLayerTransitionListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        ViewCompatImpl compatImpl = ViewUtils.IMPL;
        compatImpl.setViewAlpha(this.view, 1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The single-argument end event is treated as forward playback, so the alpha reset always
        // runs here.
        onAnimationEnd(animation, false);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        View view = this.view;
        // Only views with overlapping rendering and no existing layer (type 0) get one. Layer type
        // 2 is a hardware layer, which lets alpha changes apply to the composed view as a whole.
        if (view.hasOverlappingRendering()
                && view.getLayerType() == 0) {
            layerChanged = true;
            view.setLayerType(2, null);
        }
    }
    @Override
    public final void onTransitionCancel(AnimationTracker tracker) {
    }

    @Override
    public final void onTransitionEnd(AnimationTracker tracker) {
    }

    @Override
    public final void onTransitionPause(AnimationTracker tracker) {
    }

    @Override
    public final void onTransitionStart(AnimationTracker tracker) {
    }

    @Override
    public final void onAnimationEnd(Animator animation, boolean isReverseTimingPlayback) {
        View view = this.view;
        if (layerChanged) {
            // Layer type 0 removes the layer again.
            view.setLayerType(0, null);
        }
        if (!isReverseTimingPlayback) {
            ViewCompatImpl compatImpl = ViewUtils.IMPL;
            compatImpl.setViewAlpha(view, 1.0f);
            compatImpl.getClass();
        }
    }

    @Override
    public final void clearPauseAlpha() {
        View view = this.view;
        view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void storePauseAlpha() {
        View view = this.view;
        // Visibility 0 is VISIBLE; a hidden view has alpha 0 stored rather than its actual alpha.
        Float alpha = view.getVisibility() == 0 ? ViewUtils.IMPL.getViewAlpha(view) : 0F;
        view.setTag(R.id.transition_pause_alpha, alpha);
    }
}
