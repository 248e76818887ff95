/*
 * An index-addressed store backed by an AtomicReferenceArray. It grows when a write lands past the
 * end, and a read past the end returns null instead of throwing. Growth copies the old contents
 * into a new array and then publishes it through the volatile field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableArray {
    private volatile AtomicReferenceArray<Object> array;

    public GrowableArray(int i) {
        this.array = new AtomicReferenceArray<>(i);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int i) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        if (i < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(i);
        }
        return null;
    }

    public final void set(int i, Object valueHolder) {
        AtomicReferenceArray<Object> atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (i < length) {
            atomicReferenceArray.set(i, valueHolder);
            return;
        }
        // grow to at least index + 1, otherwise double the capacity
        int i2 = i + 1;
        int i3 = length * 2;
        // Length 4 with index 5 gives max(6, 8) = 8 slots, index 20 gives 21, and length 0 with
        // index 0 gives 1.
        AtomicReferenceArray<Object> atomicReferenceArray2 = new AtomicReferenceArray<>(i2 < i3 ? i3 : i2);
        for (int i4 = 0; i4 < length; i4++) {
            atomicReferenceArray2.set(i4, atomicReferenceArray.get(i4));
        }
        atomicReferenceArray2.set(i, valueHolder);
        // The field is assigned only after the copy and the new value are in place, so readers see
        // either the old array or the full new one.
        this.array = atomicReferenceArray2;
    }
}
