package unnamed;

import androidx.leanback.widget.VerticalGridView;

/**
 * Posted to the EPG programme grid: selects the row at the given position (the channel list's
 * selected row), so both lists show the same channel. A negative position leaves the grid as it is.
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
        VerticalGridView grid = this.controller.programGrid;
        if (grid != null && this.position >= 0) {
            grid.setSelectedPosition(this.position);
        }
    }
}
