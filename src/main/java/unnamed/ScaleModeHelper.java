/*
 * Smooth scroller for RecyclerView whose speed, deceleration and end position depend on mode.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScaleModeHelper extends androidx.recyclerview.widget.LinearSmoothScroller {
    public final int mode;

    public ScaleModeHelper(Context context, int i) {
        super(context);
        this.mode = i;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        switch (this.mode) {
            case 0:
                // Time per pixel, so mode 0 takes 100 ms per inch of travel and every other mode
                // 40 ms.
                return 100.0f / displayMetrics.densityDpi;
            default:
                return 40.0f / displayMetrics.densityDpi;
        }
    }

    @Override
    public int calculateTimeForDeceleration(int i) {
        switch (this.mode) {
            case 1:
                // Mode 1 stretches the deceleration time by a factor of 1.25, so 80 ms becomes 100
                // ms.
                return (int) Math.ceil(super.calculateTimeForDeceleration(i) / 0.8d);
            default:
                return super.calculateTimeForDeceleration(i);
        }
    }

    @Override
    public int calculateDtToFit(int i, int i2, int i3, int i4, int i5) {
        switch (this.mode) {
            case 1:
                // Mode 1 aligns the child's center with the box center: a child spanning 100 to
                // 200 in a box spanning 0 to 1000 gives 500 - 150 = 350.
                return ((i4 - i3) / 2) + i3 - (((i2 - i) / 2) + i);
            default:
                return super.calculateDtToFit(i, i2, i3, i4, i5);
        }
    }
}
