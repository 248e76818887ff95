/*
 * Moves selection and focus within the host's two leanback grids, groupsList and channelsList,
 * choosing the step by an int action code. Code 1 selects and marks a group, focuses the group
 * list, then posts ActionRunnable2 with code 3 on that list after 300 ms. Code 2 only selects a
 * channel, codes 0 and 3 focus a channel row, and code 4 selects a channel and then focuses its
 * row. Any other code marks and selects a group. A position of -1 skips group selection.
 */
package unnamed;

import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

public final class GridFocusTask implements Runnable {
    public final GridNavigator host;
    public final int action;
    public final int position;

    public GridFocusTask(int position, GridNavigator host, int action) {
        this.action = action;
        this.position = position;
        this.host = host;
    }

    /**
     * Same fields as the other constructor; only the argument order differs.
     */
    public GridFocusTask(GridNavigator host, int position, int action) {
        this.action = action;
        this.host = host;
        this.position = position;
    }

    @Override
    public final void run() {
        GridNavigator host;
        RecyclerView.ViewHolder vh;
        View view;
        switch (this.action) {
            case 1:
                host = this.host;
                // -1 means no group to select, yet the list still takes focus below.
                if (this.position != -1) {
                    host.binding.groupsList.setSelectedPosition(this.position);
                    RecyclerView.Adapter<?> adapter = host.binding.groupsList.getAdapter();
                    // Only a GroupListAdapter tracks a focused position; a null or other adapter
                    // fails instanceof and is skipped.
                    GroupListAdapter groupAdapter = adapter instanceof GroupListAdapter ? (GroupListAdapter) adapter : null;
                    if (groupAdapter != null) {
                        groupAdapter.setFocusedPosition(this.position);
                    }
                }

                host.binding.groupsList.requestFocus();
                host.binding.groupsList.postDelayed(new ActionRunnable2(host, 3), 300L);
                break;
            case 2:
                this.host.binding.channelsList.setSelectedPosition(this.position);
                break;
            case 3:
                host = this.host;
                // The view holder is null when the row isn't laid out, so focus falls back to the
                // list itself.
                vh = host.binding.channelsList.findViewHolderForAdapterPosition(this.position);
                view = vh != null ? vh.itemView : null;
                if (view != null) {
                    view.requestFocus();
                } else {
                    host.binding.channelsList.requestFocus();
                }
                break;
            case 4:
                host = this.host;
                BaseGridView baseGridView = host.binding.channelsList;
                int position = this.position;
                // Selecting first lets the grid move to the row, though its holder can still be
                // null until layout runs, hence the same fallback.
                baseGridView.setSelectedPosition(position);
                PlayerOverlayBinding binding = host.binding;
                vh = binding.channelsList.findViewHolderForAdapterPosition(position);
                view = vh != null ? vh.itemView : null;
                if (view != null) {
                    view.requestFocus();
                } else {
                    binding.channelsList.requestFocus();
                }
                break;
            case 0:
                host = this.host;
                int index = this.position;
                vh = host.binding.channelsList.findViewHolderForAdapterPosition(index);
                view = vh != null ? vh.itemView : null;
                if (view != null) {
                    view.requestFocus();
                } else {
                    host.binding.channelsList.requestFocus();
                }
                break;
            default:
                // Unlike code 1, this path marks the adapter before selecting and never requests
                // focus.
                if (this.position != -1) {
                    host = this.host;
                    RecyclerView.Adapter<?> adapter = host.binding.groupsList.getAdapter();
                    GroupListAdapter groupAdapter = adapter instanceof GroupListAdapter ? (GroupListAdapter) adapter : null;
                    if (groupAdapter != null) {
                        groupAdapter.setFocusedPosition(this.position);
                    }

                    host.binding.groupsList.setSelectedPosition(this.position);
                }
        }
    }
}
