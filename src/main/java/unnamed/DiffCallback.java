/*
 * Supplies DiffUtil with list sizes and item comparisons between the items an adapter currently
 * shows and a replacement list. Playlist entries match by id and count as unchanged only when the
 * whole entries compare equal; group entries match by name and also need the same hidden flag to
 * count as unchanged.
 */
package unnamed;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * kind 0 expects an EpgAdapter and PlaylistEntity items; any other kind expects a GroupListAdapter
 * and GroupIndexEntry items, and a mismatch throws ClassCastException.
 */
public final class DiffCallback extends DiffUtil.Callback {

    public final int kind;
    /**
     * Holds the adapter, not a list; old positions index into the adapter's items field.
     */
    public final RecyclerView.Adapter oldItems;
    /**
     * For kind 0 this is cast to ArrayList, so any other List implementation throws
     * ClassCastException.
     */
    public final List newItems;

    public DiffCallback(RecyclerView.Adapter items, List newList, int type) {
        super();
        this.kind = type;
        this.oldItems = items;
        this.newItems = newList;
    }

    /**
     * DiffUtil calls areContentsTheSame only for pairs this method reports as the same item, so
     * this must compare identity and nothing more.
     */
    @Override
    public boolean areItemsTheSame(int oldPos, int newPos) {
        switch (this.kind) {
            case 0:
                // EpgAdapter type — item IDs
                return ((PlaylistEntity) ((EpgAdapter) this.oldItems).items.get(oldPos)).id ==
                       ((PlaylistEntity) ((ArrayList) this.newItems).get(newPos)).id;
            default:
                // GroupListAdapter type — group names
                return StringUtils.areEqual(
                    ((GroupIndexEntry) ((GroupListAdapter) this.oldItems).items.get(oldPos)).name,
                    ((GroupIndexEntry) this.newItems.get(newPos)).name
                );
        }
    }

    /**
     * A group with the same name but a new hidden state counts as changed, not as a different item.
     */
    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
        switch (this.kind) {
            case 0:
                // Compares whole entries, so a difference in any field, not just the id, is
                // reported as a change.
                return StringUtils.areEqual(
                    ((EpgAdapter) this.oldItems).items.get(oldPos),
                    ((ArrayList) this.newItems).get(newPos)
                );
            default:
                GroupListAdapter adapter = (GroupListAdapter) this.oldItems;
                return StringUtils.areEqual(
                    ((GroupIndexEntry) adapter.items.get(oldPos)).name,
                    ((GroupIndexEntry) this.newItems.get(newPos)).name
                ) && ((GroupIndexEntry) adapter.items.get(oldPos)).hidden ==
                    ((GroupIndexEntry) this.newItems.get(newPos)).hidden;
        }
    }

    @Override
    public int getOldListSize() {
        switch (this.kind) {
            case 0:
                return ((EpgAdapter) this.oldItems).items.size();
            default:
                return ((GroupListAdapter) this.oldItems).items.size();
        }
    }

    @Override
    public int getNewListSize() {
        switch (this.kind) {
            case 0:
                return ((ArrayList) this.newItems).size();
            default:
                return this.newItems.size();
        }
    }
}
