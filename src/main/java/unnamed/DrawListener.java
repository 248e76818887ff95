/*
 * Per-frame draw callback that reads MainActivity.Use and calls PerfLog.report. Both branches of
 * the variant switch do the same work, so the variant value does not change behavior.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.drasatix.player.MainActivity;

public final class DrawListener implements ViewTreeObserver.OnDrawListener {
    public final int variant;

    public DrawListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onDraw() {
        switch (variant) {
            case 0:
                {
                    int use = MainActivity.Use;
                    PerfLog.report();
                    return;
                }
            default:
                {
                    int use = MainActivity.Use;
                    PerfLog.report();
                    return;
                }
        }
    }
}
