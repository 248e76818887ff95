/*
 * Holds ListSlot objects keyed by int index, creating each one on first request in slotAt, so
 * callers never get null back.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class SlotRegistry {
    public final SparseArray slots = new SparseArray();
    public int generation = 0;
    public final Set activeSlots = Collections.newSetFromMap(new IdentityHashMap());

    public final ListSlot slotAt(int index) {
        ListSlot slot = (ListSlot) slots.get(index);
        if (slot == null) {
            slot = new ListSlot();
            slots.put(index, slot);
        }
        return slot;
    }

    // Sets the slot's capacity and drops items beyond it from the end.
    public final void resizeSlot(int index, int count) {
        ListSlot slot = slotAt(index);
        slot.capacity = count;
        ArrayList items = slot.items;
        // A negative count empties the list, because the bound is never below 0, while capacity
        // keeps the negative value. For example, five items with count 3 removes the items at 4
        // and then 3.
        while (items.size() > Math.max(count, 0)) {
            items.remove(items.size() - 1);
        }
    }
}
