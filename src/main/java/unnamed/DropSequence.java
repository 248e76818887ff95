/*
 * Wraps a source sequence with a non-negative count and iterates through IndexedIterator; childAt
 * folds a further count into a single wrapper over the same source.
 */
package unnamed;

import java.util.Iterator;

public final class DropSequence implements kotlin.sequences.Sequence, ChildProvider {

    public final kotlin.sequences.Sequence source;

    public final int count;

    @Override
    public final kotlin.sequences.Sequence childAt(int i) {
        int total = this.count + i;
        // With count 5 and i 3 the result wraps source with 8; if the int sum overflows negative,
        // the new wrapper nests this one instead.
        return total < 0 ? new DropSequence(this, i) : new DropSequence(this.source, total);
    }

    public DropSequence(kotlin.sequences.Sequence sequence, int i) {
        this.source = sequence;
        this.count = i;
        if (i < 0) {
            String message = "count must be non-negative, but was " + i + ".";
            throw new IllegalArgumentException(message.toString());
        }
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator(this);
    }
}
