package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * kind 0 expects an EpgAdapter and PlaylistEntity items; any other kind expects a GroupListAdapter
 * and GroupCount items, and a mismatch throws ClassCastException.
 */
public final class DiffCallback extends MathUtils2 {

    public final int kind;
    public final androidx.recyclerview.widget.aI oldItems;
    public final List newItems;

    public DiffCallback(androidx.recyclerview.widget.aI items, List newList, int type) {
        super();
        this.kind = type;
        this.oldItems = items;
        this.newItems = newList;
    }

    /**
     * Identity is the entity id for kind 0 and the group name otherwise.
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
                    ((GroupCount) ((GroupListAdapter) this.oldItems).items.get(oldPos)).name,
                    ((GroupCount) this.newItems.get(newPos)).name
                );
        }
    }

    /**
     * A group with the same name but a new count counts as changed, not as a different item.
     */
    @Override
    public boolean areContentsTheSame(int oldPos, int newPos) {
        switch (this.kind) {
            case 0:
                return StringUtils.areEqual(
                    ((EpgAdapter) this.oldItems).items.get(oldPos),
                    ((ArrayList) this.newItems).get(newPos)
                );
            default:
                GroupListAdapter adapter = (GroupListAdapter) this.oldItems;
                return StringUtils.areEqual(
                    ((GroupCount) adapter.items.get(oldPos)).name,
                    ((GroupCount) this.newItems.get(newPos)).name
                ) && ((GroupCount) adapter.items.get(oldPos)).count ==
                    ((GroupCount) this.newItems.get(newPos)).count;
        }
    }

    @Override
    public int getOldListSize() {
        // Read live from the adapter, so the adapter must still hold the old list while the diff
        // is calculated.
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
