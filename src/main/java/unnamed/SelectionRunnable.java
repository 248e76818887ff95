package unnamed;

import androidx.leanback.widget.BaseGridView;

/**
 * Applies a grid selection once more after the pending layout pass, so the row chosen before the
 * layout is still the selected one afterwards.
 */
public final class SelectionRunnable implements Runnable {
    public final BaseGridView grid;
    public final int position;
    public final int kind;

    public SelectionRunnable(BaseGridView grid, int position, int kind) {
        this.grid = grid;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (position >= 0 && grid.getAdapter() != null && position < grid.getAdapter().getItemCount()) {
            grid.setSelectedPosition(position);
        }
    }
}
