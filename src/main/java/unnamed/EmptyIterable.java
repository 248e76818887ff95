package unnamed;

import java.util.Iterator;

/**
 * Shared empty sequence. childAt returns this same instance for every index and never fails.
 */
public final class EmptyIterable implements ElementSequence, ChildProvider {
    public static final EmptyIterable INSTANCE = new EmptyIterable();

    @Override
    public final Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }

    @Override
    public final ElementSequence childAt(int index) {
        return INSTANCE;
    }
}
