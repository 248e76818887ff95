/*
 * Entry-set view of an ImmutableMap. Membership is answered by looking the key up in the map,
 * while iteration, copying into arrays and the list view all go through an EntrySetList built over
 * this set. It reports itself as a partial view, and its size is the stored length.
 */
package unnamed;

import java.util.Map;

public final class ImmutableEntrySet extends ImmutableSet {

    public final transient ImmutableMap map;
    public final transient Object[] entries;
    public final transient int offset;
    public final transient int length;

    public ImmutableEntrySet(ImmutableMap map, Object[] entries, int offset, int length) {
        this.map = map;
        this.entries = entries;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public final int A0(int index, Object[] dst) {
        return this.asList().A0(index, dst);
    }

    @Override
    public final UnmodifiableIterator A1_2() {
        return this.asList().listIterator(0);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ImmutableList createAsList() {
        return new EntrySetList(this);
    }

    @Override
    public final boolean contains(Object o) {
        if (!(o instanceof Map.Entry)) {
            return false;
        }

        Map.Entry entry = (Map.Entry) o;
        Object key = entry.getKey();
        Object value = entry.getValue();
        // An entry matches only if its value is non-null and equals the map's value for that key,
        // so an entry with a null value is never contained.
        return value != null && value.equals(this.map.get(key));
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
