/*
 * Adapts a Variant curve to Android's Interpolator by returning its valueAt for each animation
 * fraction, narrowed to float.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class InterpolatorAdapter implements Interpolator {
    public final Variant interpolator;

    public InterpolatorAdapter(Variant interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public final float getInterpolation(float input) {
        return (float) this.interpolator.valueAt(input);
    }
}
