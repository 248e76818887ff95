/*
 * Immutable window over a list of PlaybackBounds, with a scale, the index of the current item and
 * the index of an anchor item. The getters index straight into the list, so they throw
 * IndexOutOfBoundsException when the list is empty or an index lies outside it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SelectionWindow {
    public final int anchorIndex;
    public final int currentIndex;
    public final List items;
    public final float scale;

    /**
     * The first int is the current index and the second the anchor index, the reverse of the field
     * declaration order.
     */
    public SelectionWindow(float f, ArrayList arrayList, int i, int i2) {
        this.scale = f;
        // The unmodifiable wrapper blocks changes through this object, but later changes to the
        // caller's list still show through it.
        this.items = Collections.unmodifiableList(arrayList);
        this.currentIndex = i;
        this.anchorIndex = i2;
    }

    public final PlaybackBounds getAnchor() {
        return (PlaybackBounds) this.items.get(this.anchorIndex);
    }

    public final PlaybackBounds getCurrent() {
        return (PlaybackBounds) this.items.get(this.currentIndex);
    }

    public final PlaybackBounds getFirst() {
        return (PlaybackBounds) this.items.get(0);
    }

    /**
     * An empty list makes this index -1, which throws.
     */
    public final PlaybackBounds getLast() {
        List list = this.items;
        return (PlaybackBounds) list.get(list.size() - 1);
    }
}
