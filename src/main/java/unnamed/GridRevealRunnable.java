package unnamed;

import android.widget.FrameLayout;

/**
 * Posted after the EPG grid got its first adapter and was laid out: both horizontal scroll views
 * (programme rows and time header) jump to the "now" column at extraWidth, which also becomes the
 * focus column, and the grid container is shown.
 */
public final class GridRevealRunnable implements Runnable {
    public final EpgGridController controller;
    public final FrameLayout container;

    public GridRevealRunnable(EpgGridController controller, FrameLayout container) {
        this.controller = controller;
        this.container = container;
    }

    @Override
    public final void run() {
        EpgGridController grid = this.controller;
        grid.focusIndex = grid.extraWidth;
        if (grid.programScroll != null) {
            grid.programScroll.scrollTo(grid.extraWidth, 0);
        }
        if (grid.headerScroll != null) {
            grid.headerScroll.scrollTo(grid.extraWidth, 0);
        }
        this.container.setAlpha(1.0f);
    }
}
