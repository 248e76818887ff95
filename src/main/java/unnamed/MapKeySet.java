/*
 * A read-only key set that answers contains and size from a LookupMap but delegates iteration,
 * array copying and asList to a BackingList. contains and size never consult the list, so both
 * structures must hold the same keys, or membership and iteration will disagree.
 */
package unnamed;

public final class MapKeySet extends ReadOnlySet {
    public final transient LookupMap map;
    public final transient BackingList list;

    public MapKeySet(final LookupMap map, final BackingList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final int copyIntoArray(final int n, final Object[] array) {
        return this.list.copyIntoArray(n, array);
    }

    @Override
    public final ReadOnlyIterator readOnlyIterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final ReadOnlyList asList() {
        return this.list;
    }

    @Override
    public final boolean contains(final Object o) {
        return this.map.get(o) != null;
    }

    @Override
    public final int size() {
        return this.map.size();
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
