/*
 * Posted task that shows or hides a Material progress indicator. Mode 0 makes the view visible.
 * Any other mode hides the current drawable and then hides the view once neither the progress nor
 * the indeterminate drawable is visible.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.material.progressindicator.BaseProgressIndicator;

public final class ProgressRunnable implements Runnable {
    public final int mode;
    public final BaseProgressIndicator indicator;

    public ProgressRunnable(BaseProgressIndicator baseProgressIndicator, int i) {
        this.mode = i;
        this.indicator = baseProgressIndicator;
    }

    @Override
    public final void run() {
        BaseProgressIndicator baseProgressIndicator = this.indicator;
        switch (this.mode) {
            case 0:
                int i = BaseProgressIndicator.bO;
                if (baseProgressIndicator.a1 > 0) {
                    SystemClock.uptimeMillis();
                }
                // 0 is View.VISIBLE.
                baseProgressIndicator.setVisibility(0);
                return;
            default:
                int i2 = BaseProgressIndicator.bO;
                ((RingDrawable) baseProgressIndicator.getCurrentDrawable()).updateVisibility(false, false, true);
                // The view becomes INVISIBLE (4) only when both drawables are null or no longer
                // visible. A drawable that is still visible keeps the view shown.
                if ((baseProgressIndicator.getProgressDrawable() == null || !baseProgressIndicator.getProgressDrawable().isVisible()) && (baseProgressIndicator.getIndeterminateDrawable() == null || !baseProgressIndicator.getIndeterminateDrawable().isVisible())) {
                    baseProgressIndicator.setVisibility(4);
                }
                baseProgressIndicator.getClass();
                return;
        }
    }
}
