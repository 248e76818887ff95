/*
 * Wraps a DisplayCutout so it can be compared and hashed by value. equals requires the exact same
 * wrapper class and equal cutouts, and two null cutouts count as equal. hashCode uses the same
 * field, so the two methods stay consistent.
 */
package unnamed;

import android.view.DisplayCutout;

import java.util.Objects;

public final class DisplayCutoutCompat {
    public final DisplayCutout mDisplayCutout;

    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.mDisplayCutout = displayCutout;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || DisplayCutoutCompat.class != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.mDisplayCutout, ((DisplayCutoutCompat) obj).mDisplayCutout);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.mDisplayCutout);
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + this.mDisplayCutout + "}";
    }
}
