/*
 * Presents one of several sources as a Kotlin Sequence, with kind choosing how iterator() reads
 * source: an array, an Iterable, a DistinctIterator over another sequence, a LineIterator over
 * this object, or a builder block passed to SequencesKt.iterator.
 */
package unnamed;

import java.util.Iterator;

public final class MultiIterable implements kotlin.sequences.Sequence {
    public final int kind;
    public final Object source;

    public MultiIterable(int i, Object obj) {
        this.kind = i;
        this.source = obj;
    }

    /**
     * Fixes kind 4, the builder-block path.
     */
    public MultiIterable(kotlin.jvm.functions.Function2 block) {
        this.kind = 4;
        this.source = block;
    }

    @Override // kotlin.sequences.Sequence
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return kotlin.jvm.internal.ArrayIteratorKt.iterator((Object[]) this.source);
            case 1:
                return ((java.lang.Iterable) this.source).iterator();
            case 2:
                return new DistinctIterator(((kotlin.sequences.Sequence) this.source).iterator());
            case 3:
                return new LineIterator(this);
            case 4:
                return kotlin.sequences.SequencesKt.iterator((kotlin.jvm.functions.Function2) this.source);
            default:
                // Returns the stored Iterator itself, so every iterator() call shares one position
                // and a second traversal continues where the first stopped.
                return (Iterator) this.source;
        }
    }
}
