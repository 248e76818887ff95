/*
 * SCRIM_ALPHA is the alpha byte of a fixed ARGB color, so it lies in the range 0 to 255.
 */
package unnamed;

import android.graphics.Color;

public abstract class ScrimDefaults {
    public static final int SCRIM_ALPHA = Color.alpha(-1728053248);
}
