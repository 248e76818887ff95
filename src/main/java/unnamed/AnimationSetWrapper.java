/*
 * Wraps one animation so that the parent's view transition for the child ends only once the
 * animation stops being drawn. Construction posts the wrapper to the parent. Each drawn frame sets
 * pending, and run reposts itself as long as frames keep arriving. When the inner animation
 * completes, a one-shot pre-draw listener calls run, which ends the view transition and makes
 * later getTransformation calls return false.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

public final class AnimationSetWrapper extends AnimationSet implements Runnable {
    public final View child;
    public boolean endedViewTransition;
    public boolean finished;
    public boolean pending = true;
    public final ViewGroup parent;

    public AnimationSetWrapper(Animation animation, ViewGroup viewGroup, View view) {
        // Passing false keeps the added animation's own interpolator instead of sharing the set's.
        super(false);
        this.parent = viewGroup;
        this.child = view;
        addAnimation(animation);
        viewGroup.post(this);
    }

    @Override // android.view.animation.Animation
    public final boolean getTransformation(long currentTime, Transformation transformation) {
        this.pending = true;
        if (this.finished) {
            return !this.endedViewTransition;
        }
        if (!super.getTransformation(currentTime, transformation)) {
            this.finished = true;
            androidx.core.view.OneShotPreDrawListener.add(this.parent, this);
        }
        return true;
    }

    @Override // android.view.animation.Animation
    public final boolean getTransformation(long currentTime, Transformation transformation, float scale) {
        this.pending = true;
        if (this.finished) {
            return !this.endedViewTransition;
        }
        if (!super.getTransformation(currentTime, transformation, scale)) {
            this.finished = true;
            androidx.core.view.OneShotPreDrawListener.add(this.parent, this);
        }
        return true;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The transition ends when a run finds no frame drawn since the previous run, or when the
        // animation has completed.
        if (!this.finished && this.pending) {
            this.pending = false;
            this.parent.post(this);
        } else {
            this.parent.endViewTransition(this.child);
            this.endedViewTransition = true;
        }
    }
}
