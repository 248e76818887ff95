/*
 * Specialises a map-backed multimap so that each key's values form a List. get casts the inherited
 * result, and wrapCollection wraps a key's list in RandomAccessKeyedList when that list implements
 * RandomAccess, and in KeyedList otherwise.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

public abstract class ListMultimapBase extends MapBasedMultimap implements ListMultimapContract {
    private static final long serialVersionUID = 6588350623831699109L;

    @Override
    public final List get(Object obj) {
        return (List) super.get(obj);
    }

    @Override
    public final Collection wrapCollection(Object obj, Collection collection) {
        List list = (List) collection;
        return list instanceof RandomAccess ? new RandomAccessKeyedList(this, obj, list, null) : new KeyedList(this, obj, list, null);
    }

    public ListMultimapBase(Map map) {
        super(map);
    }
}
