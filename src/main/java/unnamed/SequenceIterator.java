/*
 * Iterates a lazy sequence that takes its first element from a source thunk and each later element
 * from a transform applied to the previous one, and it ends at the first null. hasNext and next
 * compute elements on demand through advance, and each value is produced once.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator implements Iterator, kotlin.jvm.internal.markers.KMappedMarker {
    // -2: noch nichts geholt, -1: Element verbraucht, 0: Ende, 1: Element bereit
    public int state;
    public Object nextValue;
    public final LazyIterable sequence;

    public SequenceIterator(LazyIterable sequence) {
        this.sequence = sequence;
        this.state = -2;
    }

    /**
     * Example: from state -2 the source yields 3, next returns 3 and sets state -1, and the
     * following hasNext feeds 3 to the transform. A null result sets state 0, which stays final
     * because advance then never runs again.
     */
    public final void advance() {
        Object value;
        if (this.state == -2) {
            value = ((ThunkSupplier) this.sequence.source).invoke();
        } else {
            value = ((ValueFunction) this.sequence.transform).invoke(this.nextValue);
        }
        this.nextValue = value;
        this.state = this.nextValue == null ? 0 : 1;
    }

    @Override
    public final boolean hasNext() {
        // Once state is 1 or 0, repeated hasNext calls do not advance again, so no element is
        // skipped.
        if (this.state < 0) {
            this.advance();
        }
        return this.state == 1;
    }

    @Override
    public final Object next() {
        if (this.state < 0) {
            this.advance();
        }
        if (this.state == 0) {
            throw new NoSuchElementException();
        } else {
            Object next = this.nextValue;
            this.state = -1;
            return next;
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
