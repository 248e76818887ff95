/*
 * List base whose size() delegates to the subclass's computeSize. remove(i) returns getAt(i) and
 * changes nothing in this class.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class SizedList extends AbstractList implements List, kotlin.jvm.internal.markers.KMappedMarker {
    public abstract Object getAt(int i);

    public abstract int computeSize();

    @Override
    public final Object remove(int i) {
        return getAt(i);
    }

    @Override
    public final int size() {
        return computeSize();
    }
}
