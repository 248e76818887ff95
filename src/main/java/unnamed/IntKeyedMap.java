/*
 * Exposes an ArrayBackedMap as a java.util.Map, adding bulk operations and lazily created key,
 * value and entry views. The copy constructor fills storage from another map in one of two ways:
 * it copies the hash and entry arrays in bulk, or it re-inserts the pairs one by one. Each view is
 * created on first request and then kept in a field, so later calls return the same object.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class IntKeyedMap extends ArrayBackedMap implements Map {
    public KeySetView2 keySetView;
    public MapKeyCollection valuesView;
    public EntrySetView entrySetView;

    public IntKeyedMap(ArrayBackedMap map) {
        super(0);
        // Capacity is reserved first so that either copy path below has room for all of the other
        // map's entries.
        int otherSize = map.count;
        ensureCapacity(this.count + otherSize);
        // An empty map can have its arrays overwritten directly. Entries take two slots each, so
        // copying 3 entries moves 3 hashes and 6 entry slots.
        if (!(this.count != 0)) {
            if (otherSize > 0) {
                CollectionUtils2.copyIntRange(0, 0, otherSize, map.hashes, this.hashes);
                CollectionUtils2.copyObjectRange(0, 0, otherSize << 1, map.entries, this.entries);
                this.count = otherSize;
                return;
            }
            return;
        }
        // When this map already holds entries, each pair goes through put, so a key that is
        // already present is updated rather than overwritten by a raw array copy.
        for (int i = 0; i < otherSize; i++) {
            put(map.keyAt(i), map.valueAt(i));
        }
    }

    /**
     * Checks the elements against keys, not entries, and returns true for an empty collection.
     */
    public final boolean containsAll(Collection elements) {
        for (Object element : elements) {
            if (!super.containsKey(element)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Detects a change by comparing the count before and after, so if none of the elements were
     * present as keys the result is false.
     */
    public final boolean removeAll(Collection elements) {
        int size = this.count;
        for (Object element : elements) {
            super.remove(element);
        }
        return size != this.count;
    }

    @Override
    public final Set entrySet() {
        EntrySetView entrySetView = this.entrySetView;
        if (entrySetView == null) {
            entrySetView = new EntrySetView(this, 2);
            this.entrySetView = entrySetView;
        }
        return entrySetView;
    }

    @Override
    public final Set keySet() {
        KeySetView2 keySetView = this.keySetView;
        if (keySetView == null) {
            keySetView = new KeySetView2(this);
            this.keySetView = keySetView;
        }
        return keySetView;
    }

    @Override
    public final void putAll(Map from) {
        int size = this.count;
        // Growing once to the combined size avoids repeated resizing during the puts. Duplicate
        // keys only make this size an overestimate.
        ensureCapacity(from.size() + size);
        for (Map.Entry entry : (Set<Map.Entry>) from.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        MapKeyCollection mapKeyCollection = this.valuesView;
        if (mapKeyCollection == null) {
            mapKeyCollection = new MapKeyCollection(this);
            this.valuesView = mapKeyCollection;
        }
        return mapKeyCollection;
    }

    public IntKeyedMap(int i) {
        super(i);
    }
}
