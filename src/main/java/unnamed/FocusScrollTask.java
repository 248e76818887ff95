/*
 * Moves focus to a channel row in a vertical grid in two steps, each step posted on the grid. Mode
 * 0 turns on EPG focus mode in the adapter and selects the position. It then scrolls so the row
 * sits in the vertical centre, and posts a mode 1 task 100 ms later. Mode 1 (any other mode value)
 * refreshes that item, asks its bound view for focus and, 80 ms later, posts a TaggedRunnable
 * tagged 18 with the adapter and the container.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;

public final class FocusScrollTask implements Runnable {
    public final int mode;
    public final ChannelAdapter callback;
    public final ViewGroup container;
    public final VerticalGridView gridView;
    public final int position;

    public FocusScrollTask(ChannelAdapter channelAdapter, int position, VerticalGridView verticalGridView, ViewGroup viewGroup, int mode) {
        this.mode = mode;
        this.callback = channelAdapter;
        this.position = position;
        this.gridView = verticalGridView;
        this.container = viewGroup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 scrolls and then schedules mode 1. Mode 1 runs only after the layout has had time
        // to bind the row.
        switch (this.mode) {
            case 0: {
                int use = MainActivity.Use;
                ChannelAdapter channelAdapter = this.callback;
                if (channelAdapter != null) {
                    channelAdapter.setEpgFocusMode(true);
                }
                int offset = 0;
                int selected = this.position;
                if (channelAdapter != null) {
                    channelAdapter.setSelectedPosition(selected, false);
                }
                VerticalGridView grid = this.gridView;
                grid.setSelectedPosition(selected);
                RecyclerView.LayoutManager layoutManager = grid.getLayoutManager();
                LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                int height = grid.getHeight();
                kotlin.ranges.IntRange range = MathUtils2.until(0, grid.getChildCount());
                MultiIterable multiIterable = new MultiIterable(1, range);
                ActionCallback actionCallback = new ActionCallback(6, grid);
                LazyIterable lazyIterable = new LazyIterable(multiIterable, actionCallback);
                ViewLookup viewLookup = ViewLookup.IS_NULL;
                // The row height is taken from the first non-null element of a lazy sequence built
                // from the grid's child index range with an ActionCallback over the grid. When the
                // grid has no children, the height is 0 and no offset is computed.
                View view = (View) IterableUtils.first(kotlin.sequences.SequencesKt.filterNotNull(lazyIterable));
                int childHeight = view != null ? view.getHeight() : 0;
                // Offset that places the selected row in the vertical centre of the grid.
                if (height > 0 && childHeight > 0) {
                    // Example: grid 600 px high with 100 px rows gives an offset of 250.
                    int centered = (height - childHeight) / 2;
                    if (centered >= 0) {
                        offset = centered;
                    }
                }
                // An offset of 0 or a layout manager that is not linear falls back to a smooth
                // scroll with no centring.
                if (linearLayoutManager != null && offset > 0) {
                    linearLayoutManager.scrollToPositionWithOffset(selected, offset);
                } else {
                    grid.smoothScrollToPosition(selected);
                }
                grid.postDelayed(new FocusScrollTask(channelAdapter, selected, grid, this.container, 1), 100L);
                return;
            }
            default: {
                int use = MainActivity.Use;
                RecyclerView.Adapter adapter = this.callback;
                int selected = this.position;
                if (adapter != null) {
                    adapter.notifyItemChanged(selected);
                }
                VerticalGridView grid = this.gridView;
                // This is null when the row is not currently laid out, and then focus is left
                // alone.
                RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(selected);
                if (holder != null) {
                    View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                grid.postDelayed(new TaggedRunnable(adapter, this.container, 18), 80L);
                return;
            }
        }
    }
}
