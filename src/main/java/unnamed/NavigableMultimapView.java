/*
 * Presents a multimap's key-to-collection map as a NavigableMap. Key queries pass straight to the
 * delegate, and entry queries wrap any non-null delegate entry with wrapEntry. Range or descending
 * requests build a new view over the delegate's matching sub-map that shares the same multimap.
 * The poll methods hand their iterator to drainEntry, which snapshots the values before removing
 * the entry.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableMultimapView extends SortedMapView implements NavigableMap {

    /**
     * Passed on to every derived view, and used by drainEntry to create the copy collection.
     */
    public final SupplierMultimap multimap;

    public NavigableMultimapView(SupplierMultimap supplierMultimap, NavigableMap navigableMap) {
        super(supplierMultimap, navigableMap);
        this.multimap = supplierMultimap;
    }

    @Override // unnamed.SortedMapView
    public final NavigableMap getSortedDelegate() {
        // The cast relies on each instance being built with a NavigableMap, as every constructor
        // call here supplies.
        return (NavigableMap) ((SortedMap) this.map);
    }

    @Override // java.util.Map
    public final java.util.Set keySet() {
        // The cast to NavigableSet relies on the superclass key set being the NavigableKeySetView
        // that createKeySet builds.
        return (NavigableSet) super.getKeySet();
    }

    @Override // unnamed.SortedMapView
    public final SortedSet createKeySet() {
        return new NavigableKeySetView(this.multimap, getSortedDelegate());
    }

    @Override // unnamed.SortedMapView
    public final SortedSet getKeySet() {
        return (NavigableSet) super.getKeySet();
    }

    @Override // java.util.NavigableMap
    public final java.util.Map.Entry ceilingEntry(Object obj) {
        java.util.Map.Entry entry = getSortedDelegate().ceilingEntry(obj);
        // A null delegate entry means there is no key at or above obj, and null is returned
        // without wrapping.
        return entry == null ? null : wrapEntry(entry);
    }

    @Override // java.util.NavigableMap
    public final Object ceilingKey(Object obj) {
        return getSortedDelegate().ceilingKey(obj);
    }

    @Override // java.util.NavigableMap
    public final NavigableSet descendingKeySet() {
        // Built from the descending view, so its keys run from highest to lowest.
        return ((NavigableMultimapView) descendingMap()).navigableKeySet();
    }

    @Override // java.util.NavigableMap
    public final NavigableMap descendingMap() {
        return new NavigableMultimapView(this.multimap, getSortedDelegate().descendingMap());
    }

    @Override // java.util.NavigableMap
    public final java.util.Map.Entry firstEntry() {
        java.util.Map.Entry entry = getSortedDelegate().firstEntry();
        return entry == null ? null : wrapEntry(entry);
    }

    @Override // java.util.NavigableMap
    public final java.util.Map.Entry floorEntry(Object obj) {
        java.util.Map.Entry entry = getSortedDelegate().floorEntry(obj);
        return entry == null ? null : wrapEntry(entry);
    }

    @Override // java.util.NavigableMap
    public final Object floorKey(Object obj) {
        return getSortedDelegate().floorKey(obj);
    }

    @Override // java.util.NavigableMap
    public final SortedMap headMap(Object obj) {
        // The single-bound forms follow SortedMap: headMap excludes the key, tailMap includes it,
        // and subMap includes fromKey but excludes toKey.
        return headMap(obj, false);
    }

    @Override // java.util.NavigableMap
    public final java.util.Map.Entry higherEntry(Object obj) {
        java.util.Map.Entry entry = getSortedDelegate().higherEntry(obj);
        return entry == null ? null : wrapEntry(entry);
    }

    @Override // java.util.NavigableMap
    public final Object higherKey(Object obj) {
        return getSortedDelegate().higherKey(obj);
    }

    @Override // java.util.NavigableMap
    public final java.util.Map.Entry lastEntry() {
        java.util.Map.Entry entry = getSortedDelegate().lastEntry();
        return entry == null ? null : wrapEntry(entry);
    }

    @Override // java.util.NavigableMap
    public final java.util.Map.Entry lowerEntry(Object obj) {
        java.util.Map.Entry entry = getSortedDelegate().lowerEntry(obj);
        return entry == null ? null : wrapEntry(entry);
    }

    @Override // java.util.NavigableMap
    public final Object lowerKey(Object obj) {
        return getSortedDelegate().lowerKey(obj);
    }

    @Override // java.util.NavigableMap
    public final NavigableSet navigableKeySet() {
        return (NavigableSet) super.getKeySet();
    }

    @Override // java.util.NavigableMap
    public final java.util.Map.Entry pollFirstEntry() {
        // The entry-set iterator starts at the lowest key, so this drains the first entry, or
        // returns null when the map is empty.
        return drainEntry(((EntryCollectionView) entrySet()).iterator());
    }

    @Override // java.util.NavigableMap
    public final java.util.Map.Entry pollLastEntry() {
        // Drains the first entry of the descending view, which is the entry with the highest key.
        return drainEntry(((EntryCollectionView) ((BaseMapView) descendingMap()).entrySet()).iterator());
    }

    @Override // java.util.NavigableMap
    public final SortedMap subMap(Object fromKey, Object toKey) {
        return subMap(fromKey, true, toKey, false);
    }

    @Override // java.util.NavigableMap
    public final SortedMap tailMap(Object obj) {
        return tailMap(obj, true);
    }

    @Override // java.util.NavigableMap
    public final NavigableMap headMap(Object obj, boolean inclusive) {
        return new NavigableMultimapView(this.multimap, getSortedDelegate().headMap(obj, inclusive));
    }

    @Override // java.util.NavigableMap
    public final NavigableMap subMap(Object fromKey, boolean fromInclusive, Object toKey, boolean toInclusive) {
        return new NavigableMultimapView(this.multimap, getSortedDelegate().subMap(fromKey, fromInclusive, toKey, toInclusive));
    }

    @Override // java.util.NavigableMap
    public final NavigableMap tailMap(Object obj, boolean inclusive) {
        return new NavigableMultimapView(this.multimap, getSortedDelegate().tailMap(obj, inclusive));
    }

    // Removes the next entry and returns it with a detached, unmodifiable copy of its values.
    public final ListEntry drainEntry(Iterator iterator) {
        if (!iterator.hasNext()) {
            return null;
        }
        java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
        // The copy collection comes from the multimap's own factory. The later cast to List
        // requires that factory to produce lists, as the ArrayList from ArrayListValuesMultimap
        // does.
        Collection values = this.multimap.createCollection();
        values.addAll((Collection) entry.getValue());
        // The values are copied before the entry is removed, so the result does not depend on what
        // removal does to the live collection. Example: key 'a' with values [1, 2] comes back as
        // ('a', [1, 2]), and 'a' is gone from the map.
        iterator.remove();
        return new ListEntry(entry.getKey(), Collections.unmodifiableList((List) values));
    }
}
