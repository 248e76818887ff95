/*
 * Function, called with a Throwable, that detaches a PreDrawResumer pre-draw listener from a view
 * tree observer and returns the unit value; the Throwable is cast but not otherwise used.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class ViewTreeObserverCleanup implements ValueFunction {
    public final ViewSizeResolver view;
    public final PreDrawResumer listener;
    public final ViewTreeObserver observer;

    public ViewTreeObserverCleanup(ViewSizeResolver viewSizeResolver, ViewTreeObserver viewTreeObserver, PreDrawResumer preDrawResumer) {
        this.view = viewSizeResolver;
        this.observer = viewTreeObserver;
        this.listener = preDrawResumer;
    }

    @Override // unnamed.ValueFunction
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        PreDrawResumer preDrawResumer = this.listener;
        ViewTreeObserver viewTreeObserver = this.observer;
        ViewSizeResolver viewSizeResolver = this.view;
        // A dead observer can no longer be used, so remove the listener from the view's current one
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeOnPreDrawListener(preDrawResumer);
        } else {
            // Calling remove on a ViewTreeObserver whose isAlive is false throws
            // IllegalStateException, so this branch goes to the current observer of hostView
            // instead.
            viewSizeResolver.hostView.getViewTreeObserver().removeOnPreDrawListener(preDrawResumer);
        }
        return UnitValue.INSTANCE;
    }
}
