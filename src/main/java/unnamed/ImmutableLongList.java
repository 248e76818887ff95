/*
 * Immutable collection whose size is the total of the counts stored in an ArrayBacking, computed
 * once at construction and narrowed to an int. asList builds a SnapshotList view on its first call
 * and returns that same view afterwards.
 */
package unnamed;

public final class ImmutableLongList extends ImmutableMultiMap {
    public static final ImmutableLongList EMPTY;
    public final transient ArrayBacking backing;
    public final transient int cachedSize;
    public transient SnapshotList asListCache;

    static {
        ArrayBacking backing = new ArrayBacking();
        EMPTY = new ImmutableLongList(backing);
    }

    /**
     * Counts are summed as a long before HeaderNameUtil.toIntSaturated narrows the total; for
     * example, counts 2 and 3 give size 5.
     */
    public ImmutableLongList(ArrayBacking backing) {
        this.backing = backing;
        long total = 0;
        for (int i = 0; i < backing.size; i++) {
            UiUtils.checkElementIndex(i, backing.size);
            total += (long) backing.elements[i];
        }
        this.cachedSize = HeaderNameUtil.toIntSaturated(total);
    }

    @Override
    public final boolean isEmpty() {
        throw null;
    }

    @Override
    public final int size() { return cachedSize; }

    @Override
    public final LongListView asList() {
        SnapshotList snapshot = asListCache;
        if (snapshot == null) { snapshot = new SnapshotList(this); asListCache = snapshot; }
        return snapshot;
    }

    /**
     * Java serialization writes a SerializedMultiset in place of this instance.
     */
    @Override
    public Object writeReplace() { return new SerializedMultiset(this); }
}
