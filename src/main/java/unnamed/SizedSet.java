package unnamed;

import java.util.AbstractSet;

/**
 * size() is final and always comes from computeSize().
 */
public abstract class SizedSet extends AbstractSet implements java.util.Set, SizedMarker {
    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
