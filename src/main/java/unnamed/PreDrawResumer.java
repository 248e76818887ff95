/*
 * Pre-draw listener that waits until the resolver reports a size, then unregisters itself and
 * resumes the continuation with that size. The resumed flag keeps the continuation from being
 * resumed twice.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class PreDrawResumer implements ViewTreeObserver.OnPreDrawListener {
    public final kotlinx.coroutines.CancellableContinuation continuation;

    public final ViewSizeResolver holder;
    
    public final ViewTreeObserver observer;
    
    public boolean resumed;

    public PreDrawResumer(ViewSizeResolver viewSizeResolver, ViewTreeObserver viewTreeObserver, kotlinx.coroutines.CancellableContinuation callback2) {
        this.holder = viewSizeResolver;
        this.observer = viewTreeObserver;
        this.continuation = callback2;
    }

    @Override
    public final boolean onPreDraw() {
        ViewSizeResolver viewSizeResolver = this.holder;
        Sizing size = viewSizeResolver.currentSize();
        // A null size leaves the listener registered, so it retries on the next frame.
        if (size != null) {
            ViewTreeObserver viewTreeObserver = this.observer;
            // A dead observer cannot remove listeners, so removal goes through the view's current
            // observer.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(this);
            } else {
                viewSizeResolver.view.getViewTreeObserver().removeOnPreDrawListener(this);
            }
            if (!this.resumed) {
                this.resumed = true;
                this.continuation.resumeWith(size);
            }
        }
        // Always true, so the frame is drawn whether or not a size was found.
        return true;
    }
}
