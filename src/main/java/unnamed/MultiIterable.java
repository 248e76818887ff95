package unnamed;

import java.util.Iterator;

/**
 * The source is interpreted according to kind. A source of the wrong type fails with a
 * ClassCastException when iterated, not at construction.
 */
public final class MultiIterable implements ItemSequence {
    public final int kind;
    public final Object source;

    public MultiIterable(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    public MultiIterable(BinaryFunction binaryFunction) {
        this.kind = 4;
        this.source = (ObjectSource) binaryFunction;
    }

    @Override // unnamed.ItemSequence
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new Use(1, (Object[]) this.source);
            case 1:
                return ((java.lang.Iterable) this.source).iterator();
            case 2:
                return new DistinctIterator(new Distinct((ObjectArrayHolder) this.source));
            case 3:
                return new LineIterator(this);
            case 4:
                IteratorImpl iteratorImpl = new IteratorImpl();
                ObjectSource objectSource = (ObjectSource) this.source;
                // A new iterator and coroutine are built on every call, so separate iterators
                // share no state.
                iteratorImpl.continuation = AppUtils.createCoroutine(iteratorImpl, iteratorImpl, (BinaryFunction) objectSource);
                return iteratorImpl;
            default:
                // The same Iterator is returned every time, so a second pass continues where the
                // first stopped.
                return (Iterator) this.source;
        }
    }
}
