/*
 * Decides, when a captured bitmap arrives, whether to show it as the EPG detail background or to
 * fall back. The bitmap goes into imageView and onShown runs only if the bitmap is non-null and
 * the owner's detail scroll is still visible with the same channelId and startMs recorded at
 * construction; every other case runs onFallback. invoke always returns UnitValue.INSTANCE.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BackgroundBitmapCallback implements ValueFunction {
    public final ImageView imageView;
    public final EpgDetailController owner;
    public final TaggedRunnable onShown;
    public final ActionLambda onFallback;
    /**
     * channelId and startMs are snapshots taken when this callback was built; they are compared
     * with the owner's current values only when the result arrives.
     */
    public final long channelId;
    public final long startMs;

    public BackgroundBitmapCallback(EpgDetailController epgDetailController, long channelId, long startMs, ImageView imageView, TaggedRunnable taggedRunnable, ActionLambda actionLambda) {
        this.owner = epgDetailController;
        this.channelId = channelId;
        this.startMs = startMs;
        this.imageView = imageView;
        this.onShown = taggedRunnable;
        this.onFallback = actionLambda;
    }

    @Override
    public final Object invoke(Object p0) {
        Bitmap bitmap = (Bitmap) p0;
        EpgDetailController epgDetailController = this.owner;
        // only apply the bitmap if the detail view still shows the same programme
        boolean isCurrent = epgDetailController.binding.epgDetailScroll.getVisibility() == 0 && epgDetailController.currentChannelId == this.channelId && epgDetailController.currentStartMs == this.startMs;
        // A null bitmap and a stale programme both take the fallback path.
        if (bitmap != null && isCurrent) {
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_ICON", "[BG-LIVE-DECIDE] ✓ PixelCopy erfolgreich");
            }
            this.imageView.setImageBitmap(bitmap);
            this.onShown.run();
        } else {
            SupportLogger supportLogger2 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_ICON", "[BG-LIVE-DECIDE] PixelCopy verworfen → Logo-als-BG");
            }
            this.onFallback.invoke();
        }
        return UnitValue.INSTANCE;
    }
}
