package unnamed;

import androidx.leanback.widget.VerticalGridView;

/**
 * Posted to the EPG programme grid. Mode 0 selects the row at the given position (the channel
 * list's selected row), so both lists show the same channel; a negative position leaves the grid as
 * it is. Mode 1 runs once a touch scroll has settled at the given column (HorizontalScrollSync):
 * the rows are bound again for that column.
 */
public final class RestoreSelectionTask implements Runnable {
    public final EpgGridController controller;
    public final int position;
    public final int mode;

    public RestoreSelectionTask(EpgGridController controller, int position, int mode) {
        this.controller = controller;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (this.mode == 1) {
            this.controller.scheduleScrollTo(-1);
            return;
        }
        VerticalGridView grid = this.controller.programGrid;
        if (grid != null && this.position >= 0) {
            grid.setSelectedPosition(this.position);
        }
    }
}
