/*
 * Adapts a LazyIterable to a read-only Iterator: the constructor takes its source sequence's
 * iterator once, hasNext passes straight through, and next applies the transform to each source
 * element only when that element is requested.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterates the source sequence of a LazyIterable, passing each element through its transform.
 */
public final class TransformIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    public final Iterator iterator;
    public final LazyIterable sequence;

    public TransformIterator(LazyIterable sequence) {
        this.sequence = sequence;
        this.iterator = ((kotlin.sequences.Sequence) sequence.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        return ((ValueFunction) this.sequence.transform).invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        // Removal always throws, so nothing can be deleted through this iterator.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
