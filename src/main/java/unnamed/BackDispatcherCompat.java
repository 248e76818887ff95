/*
 * Static helpers for an activity's back-invocation dispatcher: registerCallback wraps an owner in
 * a new BackCallback and registers it through BackInvokedCompat, and unregisterCallback later
 * removes it from the same dispatcher.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackDispatcherCompat {
    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerCallback(Object dispatcher, androidx.appcompat.app.aO owner) {
        // A null owner throws here, before any callback is created or registered.
        Objects.requireNonNull(owner);
        BackCallback callback = new BackCallback(0, owner);

        BackInvokedCompat.registerCallback((OnBackInvokedDispatcher) dispatcher, callback);
        // The returned callback is the handle to pass to unregisterCallback; the dispatcher
        // argument must really be an OnBackInvokedDispatcher, or the cast fails.
        return callback;
    }

    public static void unregisterCallback(Object dispatcher, Object registered) {
        OnBackInvokedCallback callback = BackInvokedCompat.asCallback(registered);
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(callback);
    }
}
