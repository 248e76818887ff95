/*
 * Presents the keys of an IntKeyedMap as a Collection view backed by that map: lookups, removals
 * and clear act on the map itself, while add and addAll always throw
 * UnsupportedOperationException. Membership goes through the map's indexOf, iteration through an
 * IndexedIterator2 built with 1, and the bulk and array methods walk the entries by index with
 * keyAt.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;

public final class MapKeyCollection implements Collection {
    public final IntKeyedMap map;

    public MapKeyCollection(IntKeyedMap intKeyedMap) {
        this.map = intKeyedMap;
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
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.indexOf(obj) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        // An empty argument returns true without consulting the map.
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator2(this.map, 1);
    }

    @Override
    public final boolean remove(Object obj) {
        ArrayMap arrayMap = this.map;
        int indexOf = arrayMap.indexOf(obj);
        if (indexOf < 0) {
            return false;
        }
        arrayMap.removeAt(indexOf);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        ArrayMap arrayMap = this.map;
        int i = arrayMap.size;
        boolean z = false;
        // After a removal the later entries shift down one slot, so i2 and the bound i both step
        // back to test the entry that moved in. With keys a, b, c and b removed at index 1, c
        // moves to index 1 and is checked next.
        for (int i2 = 0; i2 < i; i2++) {
            if (collection.contains(arrayMap.keyAt(i2))) {
                arrayMap.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
        }
        return z;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        ArrayMap arrayMap = this.map;
        int i = arrayMap.size;
        boolean z = false;
        for (int i2 = 0; i2 < i; i2++) {
            // The same shift-and-step-back pattern as removeAll, but an entry is removed when the
            // argument does not contain its key.
            if (!collection.contains(arrayMap.keyAt(i2))) {
                arrayMap.removeAt(i2);
                i2--;
                i--;
                z = true;
            }
        }
        return z;
    }

    @Override
    public final int size() {
        return this.map.size;
    }

    @Override
    public final Object[] toArray() {
        ArrayMap arrayMap = this.map;
        int i = arrayMap.size;
        Object[] objArr = new Object[i];
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayMap.keyAt(i2);
        }
        return objArr;
    }

    @Override
    public final Object[] toArray(Object[] objArr) {
        ArrayMap arrayMap = this.map;
        int i = arrayMap.size;
        if (objArr.length < i) {
            // A too-small array is replaced by a new one of the same component type and exact
            // size.
            objArr = (Object[]) Array.newInstance(objArr.getClass().getComponentType(), i);
        }
        for (int i2 = 0; i2 < i; i2++) {
            objArr[i2] = arrayMap.keyAt(i2);
        }
        // Per the Collection contract, a larger array gets null right after the last key: size 3
        // in a length-5 array sets index 3 to null.
        if (objArr.length > i) {
            objArr[i] = null;
        }
        return objArr;
    }
}
