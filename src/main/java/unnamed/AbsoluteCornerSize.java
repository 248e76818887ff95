/*
 * Supplies a fixed corner size: measure ignores the bounds it is given and returns the stored
 * pixel value, and equality and hashing depend on that value alone.
 */
package unnamed;

import android.graphics.RectF;

/**
 * A corner size given in pixels, the same for any bounds.
 */
public final class AbsoluteCornerSize implements RectMeasure {
    public final float size;

    public AbsoluteCornerSize(float size) {
        this.size = size;
    }

    @Override
    public final float measure(RectF rect) {
        // The rect is never read, so any bounds, including null, give the same size.
        return this.size;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AbsoluteCornerSize)) {
            return false;
        }
        return this.size == ((AbsoluteCornerSize) object).size;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.size);
    }
}
