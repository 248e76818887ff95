/*
 * Static wrappers that each make exactly one Android framework call. They cover window-inset
 * builders and setters, a surface transaction, styleable attribute saving for a view pager,
 * promoting the recording service to the foreground, and MediaFormat reads that fall back to
 * defaults. Callers get the framework result unchanged, with no state kept between calls.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Insets;
import android.media.MediaFormat;
import android.util.AttributeSet;
import android.view.SurfaceControl;
import android.view.View;
import android.view.WindowInsets;

import androidx.viewpager2.widget.ViewPager2;

import com.drasatix.player.playback.RecordingService;

public abstract class PlatformCompat2 {

    public static void applyTransitionVisibility(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static WindowInsets.Builder copyInsetsBuilder(WindowInsets insets) {
        // The copy constructor starts from existing insets, so later setters change only the
        // values they touch.
        return new WindowInsets.Builder(insets);
    }

    public static SurfaceControl.Transaction createSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static WindowInsets.Builder createInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void saveStyleableAttributes(
            ViewPager2 view,
            Context context,
            int[] styleable,
            AttributeSet attrs,
            TypedArray attributeData) {
        // Passes 0 for both the default style attribute and the default style resource.
        view.saveAttributeDataForStyleable(context, styleable, attrs, attributeData, 0, 0);
    }

    public static int getEncoderDelay(MediaFormat format) {
        // Returns 0 when the key is absent, so callers cannot tell a missing delay from a zero
        // one.
        return format.getInteger("encoder-delay", 0);
    }

    public static void promoteToForeground(RecordingService svc, Notification notif) {
        // Uses the fixed notification id 1001 and passes 1 as the foreground service type.
        svc.startForeground(1001, notif, 1);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static int getSampleRate(MediaFormat format) {
        // Falls back to -1 when absent, a value no real sample rate takes.
        return format.getInteger("sample-rate", -1);
    }

    public static float getPixelAspectRatio(MediaFormat format) {
        // Falls back to 1.0, meaning square pixels, when the key is absent.
        return format.getFloat("pixel-width-height-ratio-float", 1.0f);
    }

    public static long getSubsampleOffsetUs(MediaFormat format) {
        // Long.MAX_VALUE marks a missing offset.
        return format.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }

    public static int getRotationDegrees(MediaFormat format) {
        // Falls back to 0, meaning no rotation, when absent.
        return format.getInteger("rotation-degrees", 0);
    }

    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static int getCaptionServiceNumber(MediaFormat format) {
        // Falls back to -1 when no service number is present.
        return format.getInteger("caption-service-number", -1);
    }

    public static int getEncoderPadding(MediaFormat format) {
        // Uses the same zero fallback as the encoder-delay read.
        return format.getInteger("encoder-padding", 0);
    }
}
