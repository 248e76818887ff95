/*
 * Holds a bitmap together with a metadata map and an integer code, each fixed at construction.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapResult {
    public final Bitmap bitmap;
    public final java.util.Map metadata;
    public final int code;

    public BitmapResult(Bitmap bitmap, java.util.Map metadata, int code) {
        this.bitmap = bitmap;
        this.metadata = metadata;
        this.code = code;
    }
}
