/*
 * Transition that animates a TextView's scale. Both capture methods store getScaleX() under the
 * "android:textscale:scale" key. createAnimator then builds a ValueAnimator between the captured
 * start and end values and attaches a ScaleUpdateListener bound to the target TextView.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public final class TextScaleTransition extends AnimationTracker {
    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionValues2 startValues, TransitionValues2 endValues) {
        ValueAnimator animator = null;
        // An animator is produced only when both snapshots exist and both views are TextViews.
        // Otherwise null is returned and nothing animates.
        if (startValues != null && endValues != null && (startValues.view instanceof TextView)) {
            View view = endValues.view;
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                HashMap startMap = startValues.values;
                HashMap endMap = endValues.values;
                float endScale = 1.0f;
                // A missing captured value counts as 1.0. For example, if only the end was
                // captured at 0.8, the animation runs from 1.0 to 0.8.
                float startScale = startMap.get("android:textscale:scale") != null ? ((Float) startMap.get("android:textscale:scale")).floatValue() : 1.0f;
                if (endMap.get("android:textscale:scale") != null) {
                    endScale = ((Float) endMap.get("android:textscale:scale")).floatValue();
                }
                // Equal scales return null, so no animator is created for a no-op change.
                if (startScale == endScale) {
                    return null;
                }
                animator = ValueAnimator.ofFloat(startScale, endScale);
                animator.addUpdateListener(new ScaleUpdateListener(7, textView));
            }
        }
        return animator;
    }

    @Override
    public final void captureStartValues(TransitionValues2 transitionValues) {
        View view = transitionValues.view;
        // Only the X scale is captured, and non-TextViews store nothing.
        if (view instanceof TextView) {
            transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
        }
    }

    @Override
    public final void captureEndValues(TransitionValues2 transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            transitionValues.values.put("android:textscale:scale", Float.valueOf(((TextView) view).getScaleX()));
        }
    }
}
