/*
 * Static helper that reports whether the given Context uses device-protected storage.
 */
package unnamed;

import android.content.Context;

public abstract class StorageUtils {
    public static boolean isDeviceProtected(final Context context) {
        return context.isDeviceProtectedStorage();
    }
}
