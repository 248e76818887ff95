/*
 * Measures a rectangle as its shorter side times a fixed ratio, e.g. a 200 by 100 rect with ratio
 * 0.5 gives 50.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class MinSideScale
implements RectMeasure {
    public final float ratio;

    public MinSideScale(float ratio) {
        this.ratio = ratio;
    }

    @Override
    public final float measure(RectF rectF) {
        return Math.min(rectF.width(), rectF.height()) * this.ratio;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MinSideScale)) {
            return false;
        }
        // Float.compare counts NaN equal to NaN and 0.0 unequal to -0.0, which matches the boxed
        // Float hash below.
        return Float.compare(this.ratio, ((MinSideScale)object).ratio) == 0;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Float.valueOf(this.ratio)});
    }
}
