package unnamed;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Receives frame creation, per-frame results, progress counts and a completion call.
 */
public interface BitmapCallback {
    CachedBitmap createFrame(CacheKey key);
    void onFrameReady(CacheKey key, Bitmap bitmap, Map perf, int frameWidth);
    void onProgress(int processed);
    void onComplete();
}
