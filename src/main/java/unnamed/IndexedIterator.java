/*
 * An iterator with two behaviours, chosen by which constructor is used. Built from a DropSequence
 * (mode 0), it skips that sequence's count of leading source elements, lazily on the first hasNext
 * or next. Built from a plain iterator (mode 1), it wraps each element in an IndexedValue numbered
 * from 0. In both modes, remove is unsupported.
 */
package unnamed;

import java.util.Iterator;

/**
 * Mode 0 skips the first {@code remaining} elements of the source; mode 1 pairs each
 * element with its running index.
 */
public final class IndexedIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final int mode;
    public final Iterator iterator;
    /**
     * Mode 0 holds the number of elements still to skip. Mode 1 holds the next index to hand out.
     */
    public int remaining;

    public IndexedIterator(Iterator iterator) {
        this.mode = 1;
        this.iterator = iterator;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                // Example: dropping 2 from [a, b, c]. The first call consumes a and b and brings
                // remaining to 0, so hasNext is true and next returns c.
                while (true) {
                    int count = this.remaining;
                    Iterator it = this.iterator;
                    if (count > 0 && it.hasNext()) {
                        it.next();
                        this.remaining--;
                    } else {
                        return it.hasNext();
                    }
                }
            default:
                return this.iterator.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.mode) {
            case 0:
                while (true) {
                    int count = this.remaining;
                    Iterator it = this.iterator;
                    if (count <= 0 || !it.hasNext()) {
                        return it.next();
                    }
                    it.next();
                    this.remaining--;
                }
            default:
                int index = this.remaining;
                this.remaining = index + 1;
                // After Integer.MAX_VALUE elements, the index wraps to negative and an index
                // overflow is thrown.
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Object next = this.iterator.next();
                return new kotlin.collections.IndexedValue(index, next);
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public IndexedIterator(DropSequence dropSequence) {
        // remaining is set from the drop count here. The other constructor leaves it at 0, which
        // is the first index.
        this.mode = 0;
        this.iterator = dropSequence.source.iterator();
        this.remaining = dropSequence.count;
    }
}
