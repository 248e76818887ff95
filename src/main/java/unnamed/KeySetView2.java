/*
 * Exposes the elements of an IntKeyedMap, used here as an ArrayMap, as a java.util.Set view. Reads
 * go by index through elementAt and the map's size field, and removals go straight to the backing
 * map, so a change made through either side is seen by the other. Adding is refused with
 * UnsupportedOperationException.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class KeySetView2 implements Set {

    public final IntKeyedMap backingMap;

    @Override
    public final Object[] toArray() {
        ArrayMap map = this.backingMap;
        int size = map.size;
        Object[] array = new Object[size];

        for(int i = 0; i < size; ++i) {
            array[i] = map.elementAt(i);
        }

        return array;
    }

    @Override
    public final Object[] toArray(Object[] array) {
        ArrayMap map = this.backingMap;
        int size = map.size;
        // A too-small array is replaced by a new one of the same component type and exact size; a
        // larger array gets a null right after the last element, e.g. size 3 into length 5 fills
        // indices 0 to 2, nulls index 3 and leaves index 4 untouched.
        if (array.length < size) {
            array = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
        }

        for(int i = 0; i < size; ++i) {
            array[i] = map.elementAt(i);
        }

        if (array.length > size) {
            array[size] = null;
        }

        return array;
    }

    public KeySetView2(IntKeyedMap map) {
        super();
        this.backingMap = map;
    }

    @Override
    public final boolean add(Object key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clear() {
        this.backingMap.clear();
    }

    @Override
    public final boolean contains(Object key) {
        return backingMap.containsKey(key);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return backingMap.containsAll(collection);
    }

    @Override
    public final boolean equals(Object other) {
        IntKeyedMap map = this.backingMap;
        // Two sets are equal when the sizes match and the backing map contains all of the other's
        // elements; a NullPointerException or ClassCastException from that check counts as not
        // equal.
        if (this != other) {
            if (other instanceof java.util.Set) {
                java.util.Set otherSet = (java.util.Set) other;
                try {
                    if (map.size == otherSet.size() && map.containsAll(otherSet)) {
                        return true;
                    }
                } catch (NullPointerException npe) {
                } catch (ClassCastException exc) {
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ArrayMap arrayMap = this.backingMap;
        int size = arrayMap.size;
        int totalHash = 0;
        // Sums the element hash codes with null counted as 0, so the result does not depend on
        // element order.
        for (int index = size - 1; index >= 0; index--) {
            Object element = arrayMap.elementAt(index);
            totalHash += element == null ? 0 : element.hashCode();
        }
        return totalHash;
    }

    @Override
    public final boolean isEmpty() {
        return this.backingMap.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator2(this.backingMap, 0);
    }

    @Override
    public final boolean remove(Object value) {
        ArrayMap arrayMap = this.backingMap;
        int elementIndex = arrayMap.indexOf(value);
        if (elementIndex >= 0) {
            arrayMap.removeAt(elementIndex);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        return backingMap.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        ArrayMap map = this.backingMap;
        int originalSize = map.size;
        // Walks from the end so that removeAt never shifts an element not yet visited; e.g. with 4
        // elements, removing index 2 leaves indices 0 and 1 unchanged for the next steps.
        for (int i = originalSize - 1; i >= 0; i--) {
            if (!collection.contains(map.elementAt(i))) {
                map.removeAt(i);
            }
        }
        // True exactly when at least one element was removed.
        return originalSize != map.size;
    }

    @Override
    public final int size() {
        return this.backingMap.size;
    }
}
