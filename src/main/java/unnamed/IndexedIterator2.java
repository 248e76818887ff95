/*
 * Walks a backing container by index, reading the element at cursor and deleting through the
 * container's own removeAt. sourceType picks the container and view: 0 yields entrySetView of an
 * IntKeyedMap, 1 yields its valueAt, and any other value reads the values array of a HashArraySet.
 * size is taken from the container's count at construction and changes only through this
 * iterator's remove, so additions made elsewhere are not seen.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IndexedIterator2 implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    /**
     * Set by next and cleared by remove, so exactly one remove is allowed per next.
     */
    public boolean canRemove;
    public int sourceType;
    public Object source;
    public int size;
    public int cursor;

    public IndexedIterator2(int size) {
        this.size = size;
    }

    @Override
    public final Object next() {
        Object obj;
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // cursor is read before the increment, so the element returned is the one at the old
        // index.
        int index = this.cursor;
        switch (this.sourceType) {
            case 0:
                obj = ((IntKeyedMap) this.source).entrySetView(index);
                break;
            case 1:
                obj = ((IntKeyedMap) this.source).valueAt(index);
                break;
            default:
                obj = ((HashArraySet) this.source).values[index];
                break;
        }
        this.cursor++;
        this.canRemove = true;
        return obj;
    }

    @Override
    public final boolean hasNext() {
        return this.cursor < this.size;
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("Call next() before removing an element.");
        }
        // Steps back to the index of the element next just returned, so removeAt targets that
        // element and the same index is read again on the following next.
        this.cursor--;
        int i = this.sourceType;
        int i2 = this.cursor;
        switch (i) {
            case 0:
                ((IntKeyedMap) this.source).removeAt(i2);
                break;
            case 1:
                ((IntKeyedMap) this.source).removeAt(i2);
                break;
            default:
                ((HashArraySet) this.source).removeAt(i2);
                break;
        }
        // Keeps the bound in step with the container; e.g. size 3 with index 0 removed leaves
        // hasNext true only while cursor is below 2.
        this.size--;
        this.canRemove = false;
    }

    public IndexedIterator2(HashArraySet hashArraySet) {
        this(hashArraySet.count);
        this.sourceType = 2;
        this.source = hashArraySet;
    }

    public IndexedIterator2(IntKeyedMap intKeyedMap, int i) {
        this(intKeyedMap.count);
        // i becomes sourceType: 0 iterates entries, 1 iterates values.
        this.sourceType = i;
        switch (i) {
            case 1:
                this.source = intKeyedMap;
                return;
            default:
                this.source = intKeyedMap;
                return;
        }
    }
}
