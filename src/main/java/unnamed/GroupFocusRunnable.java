package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch-mode focus of a group row after a group switch. Kind 0 runs on the next pass of the list's
 * message queue, kind 1 again 150 ms later, for a row that was not laid out at the first pass.
 */
public final class GroupFocusRunnable implements Runnable {
    public final GridNavigator navigator;
    public final int index;
    public final GroupListAdapter adapter;
    public final int kind;

    public GroupFocusRunnable(GridNavigator navigator, int index, GroupListAdapter adapter, int kind) {
        this.navigator = navigator;
        this.index = index;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (adapter != null) {
            adapter.setFocusedPosition(index);
        }
        RecyclerView.ViewHolder holder = navigator.binding.groupsList.findViewHolderForAdapterPosition(index);
        View row = holder != null ? holder.itemView : null;
        if (row != null) {
            row.requestFocus();
        } else if (kind == 0) {
            navigator.binding.groupsList.setSelectedPosition(index);
        }
    }
}
