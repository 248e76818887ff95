/*
 * A shared singleton Sequence that yields nothing. iterator returns Kotlin's empty iterator, and
 * childAt returns the same instance for any index, so any nesting stays empty.
 */
package unnamed;

import java.util.Iterator;

public final class EmptyIterable implements kotlin.sequences.Sequence, ChildProvider {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public final Iterator iterator() {
        return kotlin.collections.EmptyIterator.INSTANCE;
    }

    @Override
    public final kotlin.sequences.Sequence childAt(int index) {
        return INSTANCE;
    }
}
