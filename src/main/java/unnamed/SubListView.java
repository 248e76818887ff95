/*
 * Shows a fixed window of another BaseList without copying it: the constructor checks the range
 * against the source's size at that moment, and each read shifts the index by the offset.
 */
package unnamed;

import java.util.RandomAccess;

public final class SubListView extends BaseList implements RandomAccess {
    public final int length;
    public final int offset;

    public final BaseList source;

    public SubListView(BaseList list, int i, int i2) {
        int length = list.size();
        UiUtils.checkRangeBounds(i, i2, length);
        this.source = list;
        this.offset = i;
        // For example, i=2 and i2=5 give length 3, so get(0) reads source index 2.
        this.length = i2 - i;
    }

    @Override // unnamed.BaseList
    public final int size() {
        return this.length;
    }

    @Override // unnamed.BaseList
    public final Object get(int index) {
        int i = this.length;
        if (index < 0 || index >= i) {
            throw new IndexOutOfBoundsException(LogUtils.formatIntPair(index, i, "index: ", ", size: "));
        }
        return this.source.get(this.offset + index);
    }
}
