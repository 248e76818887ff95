/*
 * Pairs a base color with a shade color and an extra int, deriving the shade when the given shade
 * equals the base.
 */
package unnamed;

import android.graphics.Color;

public final class ShadedColor {
    public final int baseColor;
    public final int shadeColor;
    public final int extra;

    public ShadedColor(int baseColor, int shadeColor, int extra) {
        this.baseColor = baseColor;
        // Each ARGB channel becomes 0.85c + 38.25, which moves it 15% toward 255: 0 gives 38, 100
        // gives 123, and 255 stays 255.
        if (shadeColor == baseColor) {
            shadeColor = Color.argb(
                    (int)(38.25F + (float)Color.alpha(baseColor) * 0.85F),
                    (int)(38.25F + (float)Color.red(baseColor) * 0.85F),
                    (int)(38.25F + (float)Color.green(baseColor) * 0.85F),
                    (int)(38.25F + (float)Color.blue(baseColor) * 0.85F)
            );
        }

        this.shadeColor = shadeColor;
        this.extra = extra;
    }
}
