package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted after a tap opened a VOD entry's details (at once, after 100 ms and after 300 ms, while
 * the pane layout settles): keeps the tapped row scrolled into view and marked as selected.
 */
public final class ScrollFocusTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;
    public final View itemView;
    public final int variant;

    public ScrollFocusTask(RecyclerView recyclerView, int position, View itemView, int variant) {
        this.recyclerView = recyclerView;
        this.position = position;
        this.itemView = itemView;
        this.variant = variant;
    }

    @Override
    public final void run() {
        if (position < 0) {
            return;
        }
        recyclerView.scrollToPosition(position);
        itemView.setSelected(true);
    }
}
