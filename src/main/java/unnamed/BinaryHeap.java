/*
 * Array-backed binary min-heap of HeapNode values ordered by compareTo, where each node records
 * its own slot index and owning heap so it can be removed by position. insert and removeAt restore
 * heap order by sifting, and swap keeps each moved node's index in step with its slot. The count
 * is a volatile field changed with plain get and set through the static updater, so calls on one
 * heap must not overlap.
 */
package unnamed;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class BinaryHeap {
    public static final AtomicIntegerFieldUpdater sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(BinaryHeap.class, "_size$volatile");
    public HeapNode[] heap;
    private volatile int _size$volatile;

    public final void insert(HeapNode heapNode) {
        // The cast requires the runtime object to also implement HeapOwner, or it throws
        // ClassCastException.
        heapNode.setHolder((HeapOwner) this);
        HeapNode[] heapNodeArr = this.heap;
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = sizeUpdater;
        if (heapNodeArr == null) {
            // The array starts with 4 slots and doubles when full: inserting a fifth node copies
            // it into 8 slots.
            heapNodeArr = new HeapNode[4];
            this.heap = heapNodeArr;
        } else if (atomicIntegerFieldUpdater.get(this) >= heapNodeArr.length) {
            heapNodeArr = (HeapNode[]) Arrays.copyOf(heapNodeArr, atomicIntegerFieldUpdater.get(this) * 2);
            this.heap = heapNodeArr;
        }
        int i = atomicIntegerFieldUpdater.get(this);
        atomicIntegerFieldUpdater.set(this, i + 1);
        heapNodeArr[i] = heapNode;
        heapNode.index = i;
        // Sift up: the parent of slot i is (i - 1) / 2, so slot 5 compares with slot 2. Climbing
        // stops once the parent is not greater.
        while (i > 0) {
            HeapNode[] heapNodeArr2 = this.heap;
            int i2 = (i - 1) / 2;
            if (heapNodeArr2[i2].compareTo(heapNodeArr2[i]) <= 0) {
                return;
            }
            swap(i, i2);
            i = i2;
        }
    }

    public final HeapNode removeAt(int i) {
        HeapNode[] heapNodeArr = this.heap;
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater = sizeUpdater;
        // The last occupied slot is moved into slot i. When i was itself that last slot, no
        // reordering happens.
        atomicIntegerFieldUpdater.set(this, atomicIntegerFieldUpdater.get(this) - 1);
        if (i < atomicIntegerFieldUpdater.get(this)) {
            swap(i, atomicIntegerFieldUpdater.get(this));
            int i2 = (i - 1) / 2;
            // The moved node sinks when it is at the root or not smaller than its parent. It takes
            // the right child only when that child is strictly smaller than the left one.
            // Otherwise the node climbs toward the root.
            if (i <= 0 || heapNodeArr[i].compareTo(heapNodeArr[i2]) >= 0) {
                while (true) {
                    int i3 = (i * 2) + 1;
                    if (i3 >= atomicIntegerFieldUpdater.get(this)) {
                        break;
                    }
                    HeapNode[] heapNodeArr2 = this.heap;
                    int i4 = i3 + 1;
                    if (i4 >= atomicIntegerFieldUpdater.get(this) || heapNodeArr2[i4].compareTo(heapNodeArr2[i3]) >= 0) {
                        i4 = i3;
                    }
                    if (heapNodeArr2[i].compareTo(heapNodeArr2[i4]) <= 0) {
                        break;
                    }
                    swap(i, i4);
                    i = i4;
                }
            } else {
                swap(i, i2);
                int i5 = i2;
                while (i5 > 0) {
                    HeapNode[] heapNodeArr3 = this.heap;
                    i2 = (i5 - 1) / 2;
                    if (heapNodeArr3[i2].compareTo(heapNodeArr3[i5]) <= 0) {
                        break;
                    }
                    swap(i5, i2);
                    i5 = i2;
                }
            }
        }
        // The removed node now sits in the vacated last slot; it is detached, given index -1, and
        // its slot is cleared.
        HeapNode heapNode = heapNodeArr[atomicIntegerFieldUpdater.get(this)];
        heapNode.setHolder(null);
        heapNode.index = -1;
        heapNodeArr[atomicIntegerFieldUpdater.get(this)] = null;
        return heapNode;
    }

    public final void swap(int i, int i2) {
        HeapNode[] heapNodeArr = this.heap;
        HeapNode heapNode = heapNodeArr[i2];
        HeapNode heapNode2 = heapNodeArr[i];
        heapNodeArr[i] = heapNode;
        heapNodeArr[i2] = heapNode2;
        heapNode.index = i;
        heapNode2.index = i2;
    }
}
