/*
 * Shared interpolator instances plus interpolation helpers. mapRangeClamped clamps a value to an
 * input range and passes its fraction to lerp, which delegates to CryptoProviderUtil.lerpScaled.
 * lerpInt does its own rounded integer interpolation.
 */
package unnamed;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public abstract class AnimationInterpolators {
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public static final androidx.interpolator.view.animation.FastOutSlowInInterpolator fastOutSlowInInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();

    public static final androidx.interpolator.view.animation.LinearOutSlowInInterpolator linearOutSlowInInterpolator = new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();

    public static final androidx.interpolator.view.animation.FastOutLinearInInterpolator fastOutLinearInInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();

    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static float lerp(float startValue, float endValue, float fraction) {
        float f1 = startValue;
        // The arguments go in as end, start, fraction, start, so the start value is passed twice.
        float lerpfloat = CryptoProviderUtil.lerpScaled(endValue, f1, fraction, f1);
        return lerpfloat;
    }

	public static float mapRangeClamped(float outMin, float outMax, float inMin, float inMax, float value) {
		// These two checks also stop a zero-width input range from dividing by zero, because when
		// inMin equals inMax any ordinary value hits one of them. For inMin 0, inMax 200 and value
		// 50, lerp gets 0.25.
		if (value <= inMin) return outMin;
		if (value >= inMax) return outMax;
		return lerp(outMin, outMax, (value - inMin) / (inMax - inMin));
	}

    public static int lerpInt(float fraction, int startValue, int endValue) {
        // The offset is rounded before the start is added: fraction 0.5 from 10 to 20 gives
        // round(5.0) + 10 = 15.
        return Math.round(fraction * (endValue - startValue)) + startValue;
    }
}
