/*
 * Callbacks keyed by coil MemoryCache keys: one creates a cache value, and the others report a
 * finished bitmap, progress and completion.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

import coil.memory.MemoryCache;

public interface BitmapCallback {
    MemoryCache.Value createFrame(MemoryCache.Key key);
    void onFrameReady(MemoryCache.Key key, Bitmap bitmap, Map perf, int frameWidth);
    void onProgress(int processed);
    void onComplete();
}
