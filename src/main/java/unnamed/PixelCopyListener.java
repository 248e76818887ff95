/*
 * Receives the result of a PixelCopy request into bitmap and calls callback once: with the filled
 * bitmap on success, or with null for any failure code. On success with a non-null url, the url
 * and bitmap are first stored as the capture's last result, so the cache is already updated when
 * the callback runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener
{
    public final String url;
    public final BackgroundPreviewCapture capture;
    public final Bitmap bitmap;
    public final ValueFunction callback;
    
    public PixelCopyListener(final String url, final BackgroundPreviewCapture capture, final Bitmap bitmap, final ValueFunction callback) {
        this.url = url;
        this.capture = capture;
        this.bitmap = bitmap;
        this.callback = callback;
    }
    
    @Override
    public final void onPixelCopyFinished(final int n) {
        final ValueFunction callback = this.callback;
        // 0 is PixelCopy.SUCCESS; any other code is logged only as its number.
        if (n == 0) {
            final SupportLogger logger = SupportLogger.INSTANCE;
            final boolean enabled = SupportLogger.isActive();
            final Bitmap bitmap = this.bitmap;
            if (enabled) {
                SupportLogger.log('D', "BgPreviewCapture", CryptoProviderUtil.joinInts(bitmap.getWidth(), bitmap.getHeight(), "PixelCopy ✓ ", "x"));
            }
            final String url = this.url;
            if (url != null) {
                // remember the last captured frame together with its source
                final BackgroundPreviewCapture capture = this.capture;
                capture.lastUrl = url;
                // The cached frame is the same Bitmap object handed to the callback, not a copy.
                capture.lastFrame = bitmap;
            }
            callback.invoke(bitmap);
        }
        else {
            final SupportLogger logger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "BgPreviewCapture", "PixelCopy failed: " + n);
            }
            callback.invoke(null);
        }
    }
}
