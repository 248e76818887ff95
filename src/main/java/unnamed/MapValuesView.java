/*
 * Presents the values of an ArrayBackedMap as a live collection. Size, lookup and iteration go
 * straight to the map, and removals change the map itself. Adding is refused, because a value
 * cannot be added without a key.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

public final class MapValuesView extends AbstractCollection implements Collection, CollectionMarker {
    public final ArrayBackedMap backing;

    public MapValuesView(ArrayBackedMap backing) {
        this.backing = backing;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.backing.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.backing.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.backing.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        ArrayBackedMap map = this.backing;
        return new MapIterator(map, 2);
    }

    @Override
    public final boolean remove(Object obj) {
        ArrayBackedMap map = this.backing;
        map.checkMutable();
        // Only the entry at the single index that indexOfValue returns is removed, even if several
        // keys hold equal values. A negative index means no entry holds the value, so the map is
        // left unchanged.
        int index = map.indexOfValue(obj);
        if (index < 0) {
            return false;
        }
        map.removeAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        this.backing.checkMutable();
        // The inherited removeAll walks iterator() and removes through it. The mutability check
        // must therefore run first, before any entry is touched. retainAll below does the same.
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        this.backing.checkMutable();
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        return this.backing.size();
    }
}
