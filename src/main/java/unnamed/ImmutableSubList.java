/*
 * Read-only window of length elements starting offset positions into a parent list, sharing the
 * parent's backing array rather than copying it. Indexes are checked against the window, then
 * shifted by offset into the parent.
 */
package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

public final class ImmutableSubList extends AbstractImmutableList {
    final AbstractImmutableList parent;
    public final transient int length;
    public final transient int offset;

    public ImmutableSubList(int i, int i2, AbstractImmutableList abstractImmutableList) {
        this.parent = abstractImmutableList;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final Object get(int index) {
        int i = this.length;
        // Checked against length, not the parent size: index 5 fails for a window of length 5 even
        // when the parent is longer.
        UiUtils.checkElementIndex(index, i);
        return this.parent.get(index + this.offset);
    }

    @Override
    public final Object[] getInternalArray() {
        return this.parent.getInternalArray();
    }

    /**
     * These offsets are absolute in the shared array. With parent offset 2, offset 3 and length 4,
     * getOffset is 5 and getEndOffset is 9.
     */
    @Override
    public final int getOffset() {
        return this.parent.getOffset() + this.offset;
    }

    @Override
    public final int getEndOffset() {
        return this.parent.getOffset() + this.offset + this.length;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Iterator iterator() {
        return listIterator(0);
    }

    @Override
    public final ListIterator listIterator() {
        return listIterator(0);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final AbstractImmutableList subList(int fromIndex, int toIndex) {
        // The shifted range goes to the parent, so the result is built from the parent rather than
        // wrapping this view.
        UiUtils.checkSubRange(fromIndex, toIndex, this.length);
        AbstractImmutableList abstractImmutableList = this.parent;
        int i = this.offset;
        return abstractImmutableList.subList(fromIndex + i, toIndex + i);
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
