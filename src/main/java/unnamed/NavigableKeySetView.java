/*
 * Exposes a multimap's keys as a NavigableSet backed by a NavigableMap. Point queries such as
 * ceiling or floor delegate to the map's key methods. Range and descending views wrap the map's
 * matching sub-map in a new view that shares the same multimap. The poll methods remove through an
 * iterator.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableKeySetView extends KeySetView implements NavigableSet {

    /**
     * Kept so that every derived view is built over the same multimap.
     */
    public final SupplierMultimap multimap;

    public NavigableKeySetView(SupplierMultimap supplierMultimap, NavigableMap navigableMap) {
        super(supplierMultimap, navigableMap);
        this.multimap = supplierMultimap;
    }

    @Override // unnamed.KeySetView
    public final NavigableMap getNavigableMap() {
        // The cast holds because every instance is constructed with a NavigableMap, including each
        // sub-map and descending map built below.
        return (NavigableMap) ((SortedMap) this.map);
    }

    @Override // java.util.NavigableSet
    public final Object ceiling(Object obj) {
        return getNavigableMap().ceilingKey(obj);
    }

    @Override // java.util.NavigableSet
    public final Iterator descendingIterator() {
        return ((EntrySetView) descendingSet()).iterator();
    }

    @Override // java.util.NavigableSet
    public final NavigableSet descendingSet() {
        return new NavigableKeySetView(this.multimap, getNavigableMap().descendingMap());
    }

    @Override // java.util.NavigableSet
    public final Object floor(Object obj) {
        return getNavigableMap().floorKey(obj);
    }

    @Override // java.util.NavigableSet
    public final SortedSet headSet(Object obj) {
        // The single-argument forms follow SortedSet: headSet excludes the bound, tailSet includes
        // it, and subSet includes fromElement but excludes toElement.
        return headSet(obj, false);
    }

    @Override // java.util.NavigableSet
    public final Object higher(Object obj) {
        return getNavigableMap().higherKey(obj);
    }

    @Override // java.util.NavigableSet
    public final Object lower(Object obj) {
        return getNavigableMap().lowerKey(obj);
    }

    @Override // java.util.NavigableSet
    public final Object pollFirst() {
        // An empty set gives null; otherwise the lowest key is returned and removed through the
        // iterator's remove.
        SetIterator setIterator = (SetIterator) iterator();
        if (!setIterator.hasNext()) {
            return null;
        }
        Object next = setIterator.next();
        setIterator.remove();
        return next;
    }

    @Override // java.util.NavigableSet
    public final Object pollLast() {
        // The descending iterator yields the highest key first, so this removes and returns the
        // largest key, or null when the set is empty.
        Iterator iterator = descendingIterator();
        if (!iterator.hasNext()) {
            return null;
        }
        Object next = iterator.next();
        iterator.remove();
        return next;
    }

    @Override // java.util.NavigableSet
    public final SortedSet subSet(Object fromElement, Object toElement) {
        return subSet(fromElement, true, toElement, false);
    }

    @Override // java.util.NavigableSet
    public final SortedSet tailSet(Object obj) {
        return tailSet(obj, true);
    }

    @Override // java.util.NavigableSet
    public final NavigableSet headSet(Object obj, boolean inclusive) {
        // Sub-views stay backed by the same map, so keys removed through them disappear from this
        // view too.
        return new NavigableKeySetView(this.multimap, getNavigableMap().headMap(obj, inclusive));
    }

    @Override // java.util.NavigableSet
    public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
        return new NavigableKeySetView(this.multimap, getNavigableMap().subMap(fromElement, fromInclusive, toElement, toInclusive));
    }

    @Override // java.util.NavigableSet
    public final NavigableSet tailSet(Object obj, boolean inclusive) {
        return new NavigableKeySetView(this.multimap, getNavigableMap().tailMap(obj, inclusive));
    }
}
