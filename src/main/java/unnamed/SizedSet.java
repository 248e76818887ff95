/*
 * Set base whose size() delegates to the subclass's computeSize.
 */
package unnamed;

import java.util.AbstractSet;

public abstract class SizedSet extends AbstractSet implements java.util.Set, kotlin.jvm.internal.markers.KMappedMarker {
    public abstract int computeSize();

    @Override
    public final int size() {
        return computeSize();
    }
}
