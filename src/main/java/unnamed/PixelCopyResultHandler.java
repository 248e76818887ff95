/*
 * Receives the bitmap from a PixelCopy capture and decides whether it becomes the overlay
 * background. It is used only when it is non-null, the controller's fullEpgScroll is still
 * VISIBLE, and showGeneration still equals the generation captured when this handler was made. In
 * that case the background is set, the TV logo hidden and onSuccess run. Otherwise onFallback
 * runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class PixelCopyResultHandler implements ValueFunction {
    public final kotlin.jvm.functions.Function0 $onFallback;
    public final TaskRunnable $onSuccess;
    public final EpgOverlayController $controller;
    public final long $capturedGeneration;
    public final ImageView $bgImage;
    public final ImageView $tvLogo;

    public PixelCopyResultHandler(EpgOverlayController epgOverlayController, long j, ImageView imageView, ImageView imageView2, TaskRunnable taskRunnable, kotlin.jvm.functions.Function0 logoFallbackAction) {
        this.$controller = epgOverlayController;
        this.$capturedGeneration = j;
        this.$bgImage = imageView;
        this.$tvLogo = imageView2;
        this.$onSuccess = taskRunnable;
        this.$onFallback = logoFallbackAction;
    }

    @Override
    public final Object invoke(Object obj) {
        Bitmap it = (Bitmap) obj;
        // A changed showGeneration means the controller has moved on since the capture began, so
        // the bitmap is treated as stale and dropped.
        boolean stillValid = this.$controller.binding.fullEpgScroll.getVisibility() == 0 && this.$capturedGeneration == this.$controller.showGeneration;
        if (it != null && stillValid) {
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-BG-DECIDE] ✓ PixelCopy erfolgreich (gen=" + this.$capturedGeneration + ")");
            }
            this.$bgImage.setImageBitmap(it);
            ImageView imageView = this.$tvLogo;
            if (imageView != null) {
                // 8 is View.GONE; the captured frame replaces the logo.
                imageView.setVisibility(8);
            }
            this.$onSuccess.run();
        } else {
            SupportLogger supportLogger2 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_ICON", "[Overlay-BG-DECIDE] PixelCopy verworfen → Logo-als-BG (bitmap=" + (it != null) + " stillValid=" + stillValid + ")");
            }
            this.$onFallback.invoke();
        }
        return UnitValue.INSTANCE;
    }
}
