/*
 * Represents one keyed record of the disk cache with two value slots, each backed by a committed
 * file and a temporary file. The constructor derives all four file paths from the key through the
 * cache's file system. snapshot() hands out a read view only when the record is readable, not
 * being edited, free of errors, and all committed files still exist.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class DiskCacheEntry {
    public final DiskLruCache cache;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public Editor currentEditor;
    public boolean hadError;
    public final String key;
    public final long[] lengths;
    public boolean readable;
    public int sequenceNumber;

    public DiskCacheEntry(DiskLruCache diskLruCache, String str) {
        this.cache = diskLruCache;
        this.key = str;
        diskLruCache.getClass();
        this.lengths = new long[2];
        diskLruCache.getClass();
        this.cleanFiles = new ArrayList(2);
        diskLruCache.getClass();
        this.dirtyFiles = new ArrayList(2);
        StringBuilder builder = new StringBuilder(str);
        builder.append('.');
        int length = builder.length();
        diskLruCache.getClass();
        int i = 0;
        while (i < 2) {
            builder.append(i);
            this.cleanFiles.add(diskLruCache.fileSystem.file(builder.toString()));
            builder.append(".tmp");
            this.dirtyFiles.add(diskLruCache.fileSystem.file(builder.toString()));
            // Trims the builder back to "key." so the next slot index replaces the previous one;
            // for example, key "a" yields a.0, a.0.tmp, a.1 and a.1.tmp.
            builder.setLength(length);
            i++;
        }
    }

    public final Snapshot snapshot() {
        if (!this.readable) {
            return null;
        }
        if (this.currentEditor != null || this.hadError) {
            return null;
        }
        ArrayList arrayList = this.cleanFiles;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            DiskLruCache diskLruCache = this.cache;
            if (i >= size) {
                this.sequenceNumber++;
                return new Snapshot(diskLruCache, this);
            }
            CacheFile f = (CacheFile) arrayList.get(i);
            // A missing committed file invalidates the record: it is removed from the cache, and
            // any IOException from the removal is swallowed, so the caller only sees null.
            if (!diskLruCache.fileChecks.exists(f)) {
                try {
                    diskLruCache.removeEntry(this);
                } catch (IOException unused) {
                }
                return null;
            }
            i++;
        }
    }
}
