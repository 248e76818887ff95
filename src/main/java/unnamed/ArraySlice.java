/*
 * An immutable list view over a shared Object array that reads every second slot starting at
 * offset, reports itself as a partial view, and rejects null elements when they are read.
 */
package unnamed;

import java.util.Objects;

public final class ArraySlice extends AbstractImmutableList {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    public ArraySlice(Object[] objArr, int i, int i2) {
        this.elements = objArr;
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override // java.util.List
    public final Object get(int i) {
        UiUtils.checkElementIndex(i, this.length);
        // The index is checked against length first, then doubled and shifted; for example, with
        // offset 1, index 2 reads elements[5].
        Object element = this.elements[(i * 2) + this.offset];
        Objects.requireNonNull(element);
        return element;
    }

    @Override // java.util.Collection
    public final int size() {
        return this.length;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
