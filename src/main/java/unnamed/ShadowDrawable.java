/*
 * A base drawable with static shadow offset math. When the flag is set, (1 - cos 45°) times the
 * second argument is added to the first argument, and scaledShadowOffset first multiplies that
 * first argument by 1.5.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public abstract class ShadowDrawable extends Drawable {
    public static final double COS_45 = Math.cos(Math.toRadians(45.0d));

    public static float scaledShadowOffset(float f, float f2, boolean z) {
        if (z) {
            // For example, f = 4 and f2 = 10 give 0.2929 * 10 + 6 ≈ 8.93; with the flag off the
            // result is 6.
            return (float) (((1.0d - COS_45) * f2) + f * 1.5f);
        }
        return f * 1.5f;
    }

    public static float shadowOffset(float f, float f2, boolean z) {
        if (z) {
            return (float) (((1.0d - COS_45) * f2) + f);
        }
        return f;
    }
}
