/*
 * Fades a view by animating a float property between two alpha values. captureStartValues stores
 * the starting value under the fade key, taking it from a paused value in the view's tag when one
 * is present. onAppear runs from the captured value (default 0) to 1, and onDisappear from the
 * captured value (default 1) to 0. Both go through fadeTo, which builds an ObjectAnimator on
 * xb3.aO and attaches one listener to it and to the root transition.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.drasatix.player.R;

public final class FadeTransition extends Transition2 {
    public FadeTransition(int mode) {
        this.mode = mode;
    }

    /**
     * Falls back when there are no values or no entry; for example, null values with fallback 0
     * give 0.
     */
    public static float resolveAlpha(TransitionValues2 transitionValues2, float f) {
        Float f2;
        return (transitionValues2 == null || (f2 = (Float) transitionValues2.values.get("android:fade:transitionAlpha")) == null) ? f : f2.floatValue();
    }

    @Override
    public final void captureStartValues(TransitionValues2 transitionValues2) {
        Transition2.captureValues(transitionValues2);
        View view = transitionValues2.view;
        Float f = (Float) view.getTag(R.id.transition_pause_alpha);
        // With no paused value, a visible view (visibility 0 is View.VISIBLE) takes its value from
        // xb3.a0.aO, and a hidden or gone view starts at 0.
        if (f == null) {
            f = view.getVisibility() == 0 ? Float.valueOf(xb3.a0.aO(view)) : Float.valueOf(0.0f);
        }
        transitionValues2.values.put("android:fade:transitionAlpha", f);
    }

    @Override
    public final ObjectAnimator onAppear(ViewGroup viewGroup, View view, TransitionValues2 transitionValues2, TransitionValues2 transitionValues22) {
        xb3.a0.getClass();
        ObjectAnimator fadeTo = fadeTo(view, resolveAlpha(transitionValues2, 0.0f), 1.0f);
        // With no animator (start already equals 1), the captured end value, default 1, is handed
        // to xb3.a0.a1 directly.
        if (fadeTo == null) {
            xb3.a0.a1(view, resolveAlpha(transitionValues22, 1.0f));
        }
        return fadeTo;
    }

    @Override
    public final ObjectAnimator onDisappear(ViewGroup viewGroup, View view, TransitionValues2 transitionValues2, TransitionValues2 transitionValues22) {
        xb3.a0.getClass();
        return fadeTo(view, resolveAlpha(transitionValues2, 1.0f), 0.0f);
    }

    public final ObjectAnimator fadeTo(View view, float f, float f2) {
        // Equal ends return null; onAppear handles this, while onDisappear passes it on to the
        // caller.
        if (f == f2) {
            return null;
        }
        xb3.a0.a1(view, f);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, xb3.aO, f2);
        ViewLayerTransitionListener viewLayerTransitionListener = new ViewLayerTransitionListener(view);
        ofFloat.addListener(viewLayerTransitionListener);
        // The same listener also goes on the root transition, so it hears that transition's events
        // as well as the animator's.
        getRootTransition().addListener(viewLayerTransitionListener);
        return ofFloat;
    }

    public FadeTransition() {
    }
}
