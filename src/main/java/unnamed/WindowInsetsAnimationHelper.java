/*
 * Static helpers that walk a view tree to drive insets-animation callbacks stored in view tags.
 * propagateInsets records the new insets and the screen Y where each callback's view starts.
 * setStartOffset then moves each view back to that start by translation, so it needs startY from
 * an earlier propagateInsets. dispatchProgress forwards animation progress, and resetTranslation
 * clears the translation. Except for propagateInsets, each walker stops at the first view in a
 * branch that has a callback and does not visit its children.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.drasatix.player.R;

import java.util.List;

public final class WindowInsetsAnimationHelper extends InsetsAnimationImpl {
    /**
     * The first control point's y of 1.1 lets the curve rise slightly above 1 before it settles at
     * 1.
     */
    public static final PathInterpolator OVERSHOOT_INTERPOLATOR = new PathInterpolator(0.0f, 1.1f, 0.0f, 1.0f);
    public static final Interpolator3 CALLBACK_NO_OP = new Interpolator3(0);
    public static final DecelerateInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    
    public WindowInsetsAnimationHelper(int i, Interpolator interpolator, long j) {
        super(i, interpolator, j);
    }

    /**
     * A view with a callback receives the progress and its subtree is skipped; otherwise the walk
     * continues into ViewGroup children.
     */
    public static void dispatchProgress(View view, WindowInsetsCompat windowInsetsCompat, List list) {
        TransitionRegistry insetsAnimationCallback = getInsetsAnimationCallback(view);
        if (insetsAnimationCallback != null) {
            insetsAnimationCallback.onProgress(windowInsetsCompat, list);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                dispatchProgress(viewGroup.getChildAt(i), windowInsetsCompat, list);
            }
            return;
        }
    }

    public static TransitionRegistry getInsetsAnimationCallback(View view) {
        // Only an InsetsCallbackTag in this tag slot counts; any other tag value gives null.
        Object tag = view.getTag(R.id.tag_window_insets_animation_callback);
        if (tag instanceof InsetsCallbackTag) {
            return ((InsetsCallbackTag) tag).callback;
        }
        return null;
    }

    public static void setStartOffset(View view, TypedHolder cancelAnim) {
        TransitionRegistry insetsAnimationCallback = getInsetsAnimationCallback(view);
        if (insetsAnimationCallback != null) {
            ((View) insetsAnimationCallback.view).getLocationOnScreen((int[]) insetsAnimationCallback.location);
            int startY = insetsAnimationCallback.startY;
            int screenY = ((int[]) insetsAnimationCallback.location)[1];
            // offset is start Y minus current Y; a view that started at 1200 and now lays out at
            // 900 is translated by 300, so it still appears at its start.
            insetsAnimationCallback.offset = startY - screenY;
            ((View) insetsAnimationCallback.view).setTranslationY(startY - screenY);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setStartOffset(viewGroup.getChildAt(i), cancelAnim);
            }
            return;
        }
    }

    public static WindowInsets dispatchApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Views tagged with an apply-insets listener get the insets back unchanged, without
        // onApplyWindowInsets being called.
        if (view.getTag(R.id.tag_on_apply_window_listener) != null) {
            return windowInsets;
        }
        return view.onApplyWindowInsets(windowInsets);
    }

    public static void propagateInsets(View view, WindowInsets windowInsets, boolean startCaptured) {
        TransitionRegistry insetsAnimationCallback = getInsetsAnimationCallback(view);
        if (insetsAnimationCallback != null) {
            insetsAnimationCallback.insets = windowInsets;
            // Only the first callback view down a branch captures its start Y; deeper callback
            // views still get the insets but keep their earlier startY.
            if (!startCaptured) {
                ((View) insetsAnimationCallback.view).getLocationOnScreen((int[]) insetsAnimationCallback.location);
                insetsAnimationCallback.startY = ((int[]) insetsAnimationCallback.location)[1];
                startCaptured = true;
            }
        }
        // Unlike the other walkers, this one keeps descending below a callback view so nested
        // callbacks also receive the insets.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                propagateInsets(viewGroup.getChildAt(i), windowInsets, startCaptured);
            }
        }
    }

    public static void resetTranslation(View view) {
        TransitionRegistry insetsAnimationCallback = getInsetsAnimationCallback(view);
        if (insetsAnimationCallback != null) {
            ((View) insetsAnimationCallback.view).setTranslationY(0.0f);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                resetTranslation(viewGroup.getChildAt(i));
            }
            return;
        }
    }
}
