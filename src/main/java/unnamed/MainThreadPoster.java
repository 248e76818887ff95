/*
 * Process-wide singleton that posts runnables to the Android main looper through one lazily
 * created handler.
 */
package unnamed;

import android.os.Looper;

public final class MainThreadPoster extends UiUtils {
    public static volatile MainThreadPoster instance;
    public static final DispatchExecutor NO_OP = new DispatchExecutor(0);
    public final HandlerHolder mainHandlerHolder = new HandlerHolder();

    /**
     * Double-checked locking on the class with a volatile field, so concurrent first calls all get
     * the same instance.
     */
    public static MainThreadPoster getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MainThreadPoster.class) {
            if (instance == null) {
                instance = new MainThreadPoster();
            }
        }
        return instance;
    }

    /**
     * The handler is created at most once, under the holder's lock, on the main looper; each
     * runnable is then posted to it.
     */
    public final void postToMainThread(Runnable runnable) {
        HandlerHolder handlerHolder = this.mainHandlerHolder;
        if (handlerHolder.handler == null) {
            synchronized (handlerHolder.lock) {
                if (handlerHolder.handler == null) {
                    handlerHolder.handler = HandlerHolder.createHandler(Looper.getMainLooper());
                }
            }
        }
        handlerHolder.handler.post(runnable);
    }
}
