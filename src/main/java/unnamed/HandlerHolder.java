package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A handler created lazily under lock (see MainThreadPoster.postToMainThread). */
public final class HandlerHolder {
    public final Object lock = new Object();
    public volatile Handler handler;

    /** An asynchronous handler on the looper: its messages are not held back by sync barriers. */
    public static Handler createHandler(Looper looper) {
        return androidx.core.os.HandlerCompat.createAsync(looper);
    }
}
