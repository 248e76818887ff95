package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Drag-to-reorder of the reorder dialog (EpgLoader.showReorderDialog): rows move up and down by
 * long-press drag, the list and the adapter follow each move, and the row marked as picked up
 * (selected, shared with the adapter and the key listener) moves with it. No swipe.
 */
public final class ReorderTouchCallback extends ItemTouchHelper.Callback {
    public final ArrayList items;
    public final DragHandleAdapter adapter;
    public final MutableInt selected;

    public ReorderTouchCallback(ArrayList items, DragHandleAdapter adapter, MutableInt selected) {
        this.items = items;
        this.adapter = adapter;
        this.selected = selected;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        if (from < 0 || to < 0 || from >= this.items.size() || to >= this.items.size()) {
            return false;
        }
        Collections.swap(this.items, from, to);
        this.adapter.notifyItemMoved(from, to);
        if (this.selected.element == from) {
            this.selected.element = to;
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
