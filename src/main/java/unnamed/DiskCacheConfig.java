/*
 * Holds the settings for a disk cache and turns them into a CacheValue. createDiskCache needs
 * cacheDirectory to be set first, or it throws. When cacheSizeRatio is positive, the size is that
 * share of the directory's file system, clamped between 10 MiB and 250 MiB. Otherwise the size is
 * maxCacheSizeFallback.
 */
package unnamed;

import android.os.StatFs;

import java.io.File;

public final class DiskCacheConfig {
    public final CacheEntryPolicy cacheEntryPolicy = CacheEntryPolicies.INSTANCE;
    public final IoDispatcher executorFactory;

    public final long maxCacheSize;

    /**
     * This 10 MiB is the lower clamp bound, and also the size used when the file system cannot be
     * measured.
     */
    public final long minCacheSize = 10 * 1024 * 1024;
    public CacheDirectoryProvider cacheDirectory;
    /**
     * Used only when cacheSizeRatio is zero or negative; it stays 0 unless it is assigned.
     */
    public long maxCacheSizeFallback;

    // Share of the directory's file system used as cache size when positive.
    public double cacheSizeRatio = 0.02;

    {
        this.maxCacheSize = 250 * 1024 * 1024;
        kotlinx.coroutines.CoroutineDispatcher defaultScheduler = AppDefaults.defaultScheme;
        this.executorFactory = IoDispatcher.INSTANCE;
    }

    public final CacheValue createDiskCache() {
        long maxCacheSizeBytes;
        CacheDirectoryProvider own = this.cacheDirectory;
        if (own == null) {
            throw new IllegalStateException("directory == null");
        }
        double d = this.cacheSizeRatio;
        if (d > 0.0d) {
            try {
                File directory = own.getDirectory();
                // The directory is created first so that StatFs queries a path that exists; the
                // result of mkdir is ignored.
                directory.mkdir();
                StatFs statFs = new StatFs(directory.getAbsolutePath());
                // Total volume bytes are block count times block size. For example, 0.02 of a 64
                // GiB volume is about 1.28 GiB, clamped down to 250 MiB, while 0.02 of 256 MiB is
                // about 5 MiB, raised to 10 MiB.
                maxCacheSizeBytes = MathUtils2.clamp((long) (d * statFs.getBlockCountLong() * statFs.getBlockSizeLong()), this.minCacheSize, this.maxCacheSize);
            } catch (Exception unused) {
                // Any failure, such as StatFs rejecting the path, falls back to the 10 MiB
                // minimum.
                maxCacheSizeBytes = this.minCacheSize;
            }
        } else {
            maxCacheSizeBytes = this.maxCacheSizeFallback;
        }
        CacheEntryPolicy cacheEntryPolicy = this.cacheEntryPolicy;
        IoDispatcher coroutineDispatcher = this.executorFactory;
        return new CacheValue(maxCacheSizeBytes, coroutineDispatcher, cacheEntryPolicy, own);
    }
}
