/*
 * Listens to an Animator and, by the int action code fixed at construction, runs one of five
 * behaviours on start, end and cancel. Code 0 calls the drawer's ao with the navigation view at
 * end and resets its scrim colour. Code 1 shows an overlay drawable only while the animation runs.
 * Code 2 records the running animator in a Transition2 and drops it from both collections at end.
 * Code 3 starts, stops and releases a LifecycleController. Any other code sets a
 * BasePropertyAnimator's progress to 1 and resets the payload view's translation. Target and
 * payload are cast per code, so their types must match it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public final class AnimatorActionListener extends AnimatorListenerAdapter {
    public final int action;
    public final Object target;
    public final Object payload;

    public AnimatorActionListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes the action to 2, so payload is the Transition2 and target is the map whose entry for
     * the finishing animator is removed at end.
     */
    public AnimatorActionListener(Transition2 transition, androidx.collection.ArrayMap animators) {
        this.action = 2;
        this.payload = transition;
        this.target = animators;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only code 3 reacts to cancel; since Android's Animator also reports end after cancel, a
        // cancelled code-3 animation is stopped and then released.
        switch (this.action) {
            case 3:
                ((LifecycleController) this.target).stop();
                break;
            default:
                super.onAnimationCancel(animator);
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.action) {
            case 0:
                NavigationView navigationView = (NavigationView) this.payload;
                DrawerLayout drawerLayout = (DrawerLayout) this.target;
                drawerLayout.ao(navigationView, false);
                drawerLayout.setScrimColor(-1728053248);
                break;
            case 1:
                ((CircularRevealView) this.target).setCircularRevealOverlayDrawable(null);
                break;
            case 2:
                androidx.collection.ArrayMap intKeyedMap = (androidx.collection.ArrayMap) this.target;
                intKeyedMap.remove(animator);
                ((Transition2) this.payload).activeAnimators.remove(animator);
                break;
            case 3:
                ((LifecycleController) this.target).release();
                break;
            default:
                ((BasePropertyAnimator) this.target).controller.setProgress(1.0f);
                WindowInsetsAnimationHelper.resetTranslation((View) this.payload);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.action) {
            case 1:
                ((CircularRevealView) this.target)
                        .setCircularRevealOverlayDrawable((Drawable) this.payload);
                break;
            case 2:
                ((Transition2) this.payload)
                        .activeAnimators.add(animator);
                break;
            case 3:
                ((LifecycleController) this.target).start();
                break;
            default:
                super.onAnimationStart(animator);
                break;
        }
    }
}
