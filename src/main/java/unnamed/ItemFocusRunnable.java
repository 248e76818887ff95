/*
 * Moves the highlight in a channel list from one adapter position to another. It resets the old
 * holder first. Then it highlights the new holder if its view has focus or the adapter is in EPG
 * focus mode, and resets it otherwise. Finally it may request focus on the new holder. Positions
 * without a bound ChannelViewHolder are skipped.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemFocusRunnable implements Runnable {
    public final int fromPosition;
    public final int toPosition;
    /**
     * This adapter supplies the RecyclerView used to find holders; if the adapter has none,
     * nothing is changed.
     */
    public final ChannelAdapter recyclerView;
    public final boolean requestFocus;

    public ItemFocusRunnable(int fromPosition, int toPosition, ChannelAdapter recyclerView, boolean requestFocus) {
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
        this.recyclerView = recyclerView;
        this.requestFocus = requestFocus;
    }

    @Override
    public final void run() {
        ChannelAdapter adapter;
        RecyclerView.ViewHolder viewHolder;
        ChannelViewHolder fromHolder;
        ChannelViewHolder toHolder;
        int from = this.fromPosition;
        int to = this.toPosition;
        adapter = this.recyclerView;

        // -1 means there is no previous item. When from equals to, the reset is skipped so the
        // target item is not cleared and then highlighted again.
        if (from != -1 && from != to) {
            RecyclerView rv = adapter.recyclerView;
            if (rv != null) {
                // Returns null when the position is not currently laid out, for example after it
                // is scrolled off screen.
                viewHolder = rv.findViewHolderForAdapterPosition(from);
            } else {
                viewHolder = null;
            }
            if (viewHolder instanceof ChannelViewHolder) {
                fromHolder = (ChannelViewHolder) viewHolder;
            } else {
                fromHolder = null;
            }
            if (fromHolder != null) {
                fromHolder.reset();
            }
        }

        if (to != -1) {
            RecyclerView rv = adapter.recyclerView;
            viewHolder = null;
            if (rv != null) {
                viewHolder = rv.findViewHolderForAdapterPosition(to);
            }
            if (viewHolder instanceof ChannelViewHolder) {
                toHolder = (ChannelViewHolder) viewHolder;
            } else {
                toHolder = null;
            }
            View itemView = null;
            if (toHolder != null) {
                itemView = toHolder.itemView;
            }
            boolean shouldHighlight = false;
            if (itemView != null) {
                shouldHighlight = itemView.hasFocus();
            }
            // Focus decides first; EPG focus mode keeps the item highlighted even without focus.
            if (!shouldHighlight) {
                shouldHighlight = adapter.epgFocusMode;
            }
            if (shouldHighlight) {
                if (toHolder != null) {
                    toHolder.highlight();
                }
            } else if (toHolder != null) {
                toHolder.reset();
            }
            // Focus is requested after the highlight decision, so that decision is based on the
            // focus state before this call.
            if (this.requestFocus && toHolder != null) {
                itemView = toHolder.itemView;
                if (itemView != null) {
                    itemView.requestFocus();
                }
            }
        }
    }
}
