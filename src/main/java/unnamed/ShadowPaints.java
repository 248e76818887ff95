package unnamed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {
    /**
     * Colors for the four-stop gradient.
     */
    public final static int[] KEY_SHADOW_COLORS = new int[4];

    /**
     * Positions for the four-stop gradient.
     */
    public final static float[] KEY_SHADOW_POSITIONS = new float[]{0.0f, 0.0f, 0.5f, 1.0f};

    /**
     * Colors for the three-stop gradient.
     */
    public final static int[] SHADOW_COLORS = new int[3];

    /**
     * Positions for the three-stop gradient.
     */
    public final static float[] SHADOW_POSITIONS = new float[]{0.0f, 0.5f, 1.0f};

    /**
     * Shadow color with alpha 0x44.
     */
    public int colorHigh;

    /**
     * Shadow color with alpha 0x14.
     */
    public int colorMid;

    /**
     * Shadow color with alpha 0.
     */
    public int colorLow;

    /**
     * Scratch path.
     */
    public final Path path = new Path();

    /**
     * Fully transparent paint.
     */
    public final Paint transparentPaint = new Paint();

    /**
     * Default shadow paint.
     */
    public final Paint shadowPaint = new Paint();

    /**
     * Dithered paint that fills the shadow.
     */
    public final Paint fillPaint;

    /**
     * Copy of the fill paint.
     */
    public final Paint ambientPaint;

    /**
     * setShadowColor runs before the fill paints exist; it touches only the color fields and
     * shadowPaint, so this order is valid.
     */
    public ShadowPaints() {
        // Initialize shadow default shadow paint
        setShadowColor(Color.BLACK);

        // Initialize the transparent paint
        transparentPaint.setColor(Color.TRANSPARENT);

        // Initialize the shadow filler painter
        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        // Initialize the ambient shadow filler painter
        ambientPaint = new Paint(fillPaint);

    }

    /**
     * Sets up our gradient colors based on a new composite shadow color.
     */
    public final void setShadowColor(int shadowColor) {
        // Only alpha changes and the RGB is kept. 0x44 is 68/255, about 27%; 0x14 is 20/255, about
        // 8%; 0 is fully transparent.
        colorHigh = ColorUtils.setAlphaComponent(shadowColor, 0x44);
        colorMid = ColorUtils.setAlphaComponent(shadowColor, 0x14);
        colorLow = ColorUtils.setAlphaComponent(shadowColor, 0x00);
        shadowPaint.setColor(colorHigh);
    }
}
