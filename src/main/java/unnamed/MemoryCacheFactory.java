/*
 * Works out how much memory a bitmap cache may use and builds a CacheConfig that pairs a store
 * with a callback. The constructor picks the fraction of the app's memory class to use.
 * buildCache, called afterwards, turns that fraction into a byte budget and chooses the store from
 * it. memoryFraction and fallbackCacheSize are public and mutable, so changes made between
 * construction and buildCache take effect.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

public final class MemoryCacheFactory {
    public int fallbackCacheSize;
    public final Context context;
    public double memoryFraction;
    public final boolean memoryCacheEnabled;
    public final boolean lruPolicyEnabled;

    public MemoryCacheFactory(Context context) {
        this.context = context;
        Bitmap.Config config = ImageLoaderRequests.defaultConfig;
        // 0.2 is kept when the device is not low-RAM or when the ActivityManager lookup throws; a
        // low-RAM device gets 0.15.
        double defaultFraction = 0.2d;
        try {
            Object systemService = context.getSystemService(ActivityManager.class);
            if (((android.app.ActivityManager) systemService).isLowRamDevice()) {
                defaultFraction = 0.15d;
            }
        } catch (Exception exception) {
        }
        this.memoryFraction = defaultFraction;
        this.memoryCacheEnabled = true;
        this.lruPolicyEnabled = true;
    }

    public final CacheConfig buildCache() {
        BitmapCallback callback;
        if (lruPolicyEnabled) {
            callback = new BitmapCache(3);
        } else {
            callback = new EpgCacheStore(14);
        }
        CacheStore store;
        if (memoryCacheEnabled) {
            int cacheSize;
            // A fraction of zero or less skips the memory-class lookup and uses fallbackCacheSize,
            // which stays 0 unless assigned.
            if (memoryFraction > 0.0d) {
                Context context = this.context;
                Bitmap.Config config = ImageLoaderRequests.defaultConfig;
                // 256 is used as the memory class if reading it throws.
                cacheSize = 256;
                try {
                    ActivityManager systemService = context.getSystemService(ActivityManager.class);
                    // 1048576 is ApplicationInfo.FLAG_LARGE_HEAP
                    cacheSize = (context.getApplicationInfo().flags & 1048576) != 0 ? ((android.app.ActivityManager) systemService).getLargeMemoryClass() : ((android.app.ActivityManager) systemService).getMemoryClass();
                } catch (Exception exception) {
                }
                // The memory class is in megabytes, so it is scaled to bytes: fraction 0.2 and
                // class 256 give 0.2 × 256 × 1048576 = 53687091.2, truncated to 53687091.
                cacheSize = (int) (memoryFraction * cacheSize * 1024.0d * 1024.0d);
            } else {
                cacheSize = fallbackCacheSize;
            }
            // A budget of zero or less falls back to ScheduledTask(27, callback) instead of the
            // sized Binder2 store.
            if (cacheSize > 0) {
                Binder2 binder = new Binder2();
                store = binder;
                binder.callback = callback;
                // The adapter is sized with the byte budget and refers back to the binder that
                // holds it.
                binder.adapter = new ItemBindingAdapter(cacheSize, binder);
            } else {
                store = new ScheduledTask(27, callback);
            }
        } else {
            store = new ScheduledTask(27, callback);
        }
        return new CacheConfig(store, callback);
    }
}
