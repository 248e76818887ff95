/*
 * Insertion-ordered map on LinkedMap's doubly linked entries, with a HashMap index from key to
 * entry so getEntry needs no walk along the chain. put adds only new keys, appending them at the
 * tail; an existing key keeps its value, which is returned. remove unlinks through LinkedMap
 * first, then drops the key from index.
 */
package unnamed;

import java.util.HashMap;

public final class OrderedMap extends LinkedMap {
    public final HashMap index = new HashMap();

    @Override
    public final Object put(Object obj, Object value) {
        LinkedEntry entry = this.getEntry(obj);
        if (entry != null) {
            return entry.value;
        }
        HashMap map = this.index;
        LinkedEntry newEntry = new LinkedEntry(obj, value);
        this.size++;
        LinkedEntry oldLast = this.tail;
        if (oldLast == null) {
            this.head = newEntry;
            this.tail = newEntry;
        } else {
            oldLast.next = newEntry;
            newEntry.previous = oldLast;
            this.tail = newEntry;
        }
        map.put(obj, newEntry);
        return null;
    }

    @Override
    public final Object remove(Object obj) {
        Object removed = super.remove(obj);
        this.index.remove(obj);
        return removed;
    }

    @Override
    public final LinkedEntry getEntry(Object obj) {
        return (LinkedEntry) this.index.get(obj);
    }
}
