/*
 * Multimap that keeps each key's values in a Collection inside a backing map and counts all values
 * in totalSize, so size() takes constant time. Subclasses supply createCollection for new value
 * groups and wrapCollection for views of one key. put, clear and setMap keep totalSize in step
 * with the map. The view factories return objects bound to this instance and its map.
 */
package unnamed;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;

public abstract class MapBackedMultimap extends AbstractMultimap implements Serializable {
    private static final long serialVersionUID = 2447537837011683357L;
    public transient java.util.Map map2;
    public transient int totalSize;

    public MapBackedMultimap(java.util.Map map) {
        // The map must start empty because totalSize starts at 0 and would otherwise not match it.
        UiUtils.checkArgument(map.isEmpty());
        this.map2 = map;
    }

    @Override
    public java.util.Set createKeySet() {
        return new EntrySetView(this, this.map2);
    }

    /**
     * Replaces the backing map and recounts totalSize from scratch. checkArgument requires each
     * value collection to be non-empty, since empty groups must not live in the map.
     */
    public final void setMap(java.util.Map map) {
        this.map2 = map;
        this.totalSize = 0;
        for (Collection collection : (Collection<Collection>) map.values()) {
            UiUtils.checkArgument(!collection.isEmpty());
            this.totalSize += collection.size();
        }
    }

    @Override
    public final Collection createValues() {
        return new MultimapCollectionView(1, this);
    }

    public abstract Collection createCollection();

    @Override
    public final Iterator createEntryIterator() {
        return new MultimapIterator(this, 1);
    }

    @Override
    public final Collection createEntries() {
        // Set-based multimaps get a set view of their entries; all others get a plain collection
        // view.
        if (this instanceof SetMultimapBase) {
            return new MultimapSetView(0, this);
        }
        return new MultimapCollectionView(0, this);
    }

    @Override
    public java.util.Map createAsMap() {
        return new AsMapView(this, this.map2);
    }

    public abstract Collection wrapCollection(Object obj, Collection collection);

    @Override
    public final void clear() {
        // Inner collections are emptied before the map is, so any view still holding one sees it
        // empty.
        for (Collection collection : (Collection<Collection>) this.map2.values()) {
            collection.clear();
        }
        this.map2.clear();
        this.totalSize = 0;
    }

    @Override
    public Collection get(Object obj) {
        // A collection made for a missing key is not put into the map here, so get on an absent
        // key leaves the map and totalSize unchanged.
        Collection collection = (Collection) this.map2.get(obj);
        if (collection == null) {
            collection = createCollection();
        }
        return wrapCollection(obj, collection);
    }

    @Override
    public boolean put(Object obj, Object obj2) {
        Collection collection = (Collection) this.map2.get(obj);
        if (collection == null) {
            Collection createCollection = createCollection();
            // A new key's collection is stored only after its first add succeeds, which keeps
            // empty groups out of the map. A fresh collection that rejects an add raises
            // AssertionError.
            if (createCollection.add(obj2)) {
                this.totalSize++;
                this.map2.put(obj, createCollection);
                return true;
            }
            throw new AssertionError("New Collection violated the Collection spec");
        }
        // For an existing key, a rejected add, such as a duplicate in a Set, leaves totalSize
        // unchanged and returns false.
        if (!collection.add(obj2)) {
            return false;
        }
        this.totalSize++;
        return true;
    }

    @Override
    public final int size() {
        return this.totalSize;
    }
}
