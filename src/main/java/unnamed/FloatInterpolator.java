/*
 * An interpolator base type whose subclasses also report a float offset.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class FloatInterpolator implements Interpolator {
    public abstract float getOffset();
}
