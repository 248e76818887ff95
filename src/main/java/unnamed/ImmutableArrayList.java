/*
 * Read-only list over a prefix of an array: only the first count slots of elements belong to it,
 * and the array is kept as passed, not copied. The overrides report that prefix to
 * AbstractImmutableList as offset 0 and end count, never as a partial view.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArrayList extends AbstractImmutableList {
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(0, new Object[0]);
    public final transient Object[] elements;
    public final transient int count;

    public ImmutableArrayList(int i, Object[] objArr) {
        this.elements = objArr;
        this.count = i;
    }

    @Override
    public final int copyInto(int i, Object[] objArr) {
        // Copies count elements into objArr from position i and returns the next free index; count
        // 3 with i 2 fills slots 2 to 4 and returns 5.
        System.arraycopy(this.elements, 0, objArr, i, this.count);
        return i + this.count;
    }

    @Override
    public final int getOffset() {
        return 0;
    }

    @Override
    public final Object[] getElements() {
        return this.elements;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int getEndIndex() {
        return this.count;
    }

    @Override
    public final Object get(int i) {
        UiUtils.checkElementIndex(i, this.count);
        Object obj = this.elements[i];
        // An in-range slot holding null throws NullPointerException here.
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
