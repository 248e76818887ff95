/*
 * Applies ViewPropertyAnimator settings to a view held only through a weak reference, so the
 * wrapper does not keep the view alive. Each method quietly does nothing once the view has been
 * collected. Each call fetches view.animate() again, which hands back the view's one animator, so
 * settings made through separate calls build up on the same animation.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewAnimatorWrapper {
    public final WeakReference viewRef;

    public ViewAnimatorWrapper(View view) {
        this.viewRef = new WeakReference(view);
    }

    public final void cancelAnimation() {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }

    public final void setAlpha(float alpha) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().alpha(alpha);
        }
    }

    public final void setDuration2(long duration) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().setDuration(duration);
        }
    }

    public final void setListener2(LifecycleController lifecycleController) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            // A null controller clears any listener set earlier; otherwise the controller is
            // wrapped, together with the view, in an AnimatorActionListener.
            if (lifecycleController != null) {
                view.animate().setListener(new AnimatorActionListener(lifecycleController, view, 3));
            } else {
                view.animate().setListener(null);
            }
        }
    }

    public final void setTranslationY(float translationY) {
        View view = (View) this.viewRef.get();
        if (view != null) {
            view.animate().translationY(translationY);
        }
    }
}
