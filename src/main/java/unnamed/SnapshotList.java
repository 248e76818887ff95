/*
 * Read-only list view over an ImmutableLongList. size and element reads go straight to the owner's
 * backing ArrayStore, and contains is delegated to the owner. It reports itself as a partial view.
 */
package unnamed;

public final class SnapshotList extends AbstractReadOnlyList {
    final ImmutableLongList owner;

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final boolean contains(final Object o) {
        return this.owner.contains(o);
    }

    @Override
    public final Object get(final int n) {
        final ArrayStore backing = owner.backing;
        // The index is checked against backing.size, not the array length, so slots beyond size
        // are never returned.
        IndexChecks.checkIndex(n, backing.size);
        return backing.values[n];
    }

    @Override
    public final int size() {
        return owner.backing.size;
    }

    public SnapshotList(final ImmutableLongList owner) {
        this.owner = owner;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
