package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.Closeable;

/** Toasts that may be requested from any thread, plus closing a resource after use. */
public final class ToastUtils {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    /** Shows message as a short toast (posted to the main thread when called from another). */
    public static void show(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /** Same as show. */
    public static void showToast(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_SHORT);
    }

    /** Shows message as a long toast. */
    public static void showLong(Context context, CharSequence message) {
        showToast(context, message, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, CharSequence message, int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, duration).show();
        } else {
            mainHandler.post(() -> Toast.makeText(context, message, duration).show());
        }
    }

    /**
     * Closes closeable after a block that ended with cause (null when it ended normally). A failure
     * of close is added to cause as suppressed, or thrown when there was no cause.
     */
    public static void closeSuppressed(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }
}
