/*
 * Wraps an iterator so each element is yielded only the first time it appears, judged by equals
 * and hashCode against a HashSet of every element seen so far.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class DistinctIterator extends kotlin.collections.AbstractIterator {
    public final Iterator source;
    public final HashSet observedElements;

    public DistinctIterator(Iterator source) {
        this.source = source;
        observedElements = new HashSet();
    }

    @Override
    public final void computeNext() {
        Object next = null;

        while (source.hasNext()) {
            next = source.next();
            // add returns false for an element already seen, so duplicates are skipped and the
            // loop pulls the next one; a null element also passes once.
            if (observedElements.add(next)) {
                setNext(next);
                return;
            }
        }

        // source exhausted without a new element
        done();
    }
}
