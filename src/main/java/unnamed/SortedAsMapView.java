/*
 * SortedMap view over a sorted delegate map, built on AsMapView and passing the same
 * SupplierMultimap as mutex into every view it derives. comparator, firstKey and lastKey go
 * straight to the delegate. headMap, subMap and tailMap each wrap the delegate's matching range in
 * a new SortedAsMapView.
 */
package unnamed;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedAsMapView extends AsMapView implements SortedMap {
    public SortedSet keySetCache;
    public final SupplierMultimap mutex;

    /**
     * mutex is assigned before super is called, so it is already set while the parent constructor
     * runs.
     */
    public SortedAsMapView(SupplierMultimap supplierMultimap, SortedMap map) {
        this.mutex = supplierMultimap;
        super(supplierMultimap, map);
    }

    public SortedMap getSortedDelegate() {
        return (SortedMap) this.map;
    }

    public SortedSet createKeySet() {
        return new KeySetView(this.mutex, getSortedDelegate());
    }

    /**
     * Creates the key set on the first call and stores it in keySetCache; later calls return that
     * same object.
     */
    public SortedSet getKeySet() {
        SortedSet sortedSet = this.keySetCache;
        if (sortedSet != null) {
            return sortedSet;
        }
        SortedSet createKeySet = createKeySet();
        this.keySetCache = createKeySet;
        return createKeySet;
    }

    @Override
    public final Comparator comparator() {
        return getSortedDelegate().comparator();
    }

    /**
     * On an empty map this throws NoSuchElementException, as the SortedMap contract requires.
     */
    @Override
    public final Object firstKey() {
        return getSortedDelegate().firstKey();
    }

    /**
     * Range views share this view's mutex.
     */
    @Override
    public SortedMap headMap(Object obj) {
        return new SortedAsMapView(this.mutex, getSortedDelegate().headMap(obj));
    }

    @Override
    public java.util.Set keySet() {
        return getKeySet();
    }

    @Override
    public final Object lastKey() {
        return getSortedDelegate().lastKey();
    }

    @Override
    public SortedMap subMap(Object obj, Object obj2) {
        return new SortedAsMapView(this.mutex, getSortedDelegate().subMap(obj, obj2));
    }

    @Override
    public SortedMap tailMap(Object obj) {
        return new SortedAsMapView(this.mutex, getSortedDelegate().tailMap(obj));
    }
}
