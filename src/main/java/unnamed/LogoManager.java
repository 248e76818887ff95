package unnamed;

import android.content.Context;

/**
 * Logo cache control for the global logo folder setting. Channel logos are loaded through the
 * app's coil ImageLoader (StreamManager.getImageLoader); when the folder is picked or cleared, the
 * decoded logos in its memory cache belong to the old setting, so they are dropped and the next
 * bind loads them again.
 */
public final class LogoManager {
    private LogoManager() {
    }

    /** The global logo folder was changed: drops the cached logos. */
    public static void invalidate(Context context) {
        coil.memory.MemoryCache cache = StreamManager.getImageLoader(context).getMemoryCache();
        if (cache != null) {
            cache.clear();
        }
    }

    /** The global logo folder was cleared: drops the cached logos, as invalidate does. */
    public static void clearGlobal(Context context) {
        invalidate(context);
    }
}
