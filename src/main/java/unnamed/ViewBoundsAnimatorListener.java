/*
 * Animator listener that only stores a TrackState2 and overrides none of the adapter's empty
 * callbacks.
 */
package unnamed;

import android.animation.AnimatorListenerAdapter;

public final class ViewBoundsAnimatorListener extends AnimatorListenerAdapter {
    private final TrackState2 mViewBounds;

    public ViewBoundsAnimatorListener(TrackState2 mView) {
        super();
        this.mViewBounds = mView;
    }
}
