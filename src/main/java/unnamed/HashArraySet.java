/*
 * Implements a mutable Set as two parallel arrays: hashes[i] holds the hash of values[i], and only
 * the first count slots are live. Every lookup goes through DialogUtils.findIndex, whose result is
 * an index when the element is present and otherwise the bitwise complement of the slot where it
 * belongs; add inserts at that slot by shifting later entries up, and removeAt closes the gap by
 * shifting them down. The arrays grow by half when full and shrink when less than a third used.
 * Mutators compare the saved count with the field after copying and throw
 * ConcurrentModificationException if it changed.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;

public final class HashArraySet implements Collection, java.util.Set, kotlin.jvm.internal.markers.KMutableSet {
    /**
     * Number of live entries; slots at count and beyond are unused.
     */
    public int count;
    public int[] hashes = MathUtils.EMPTY_INTS;
    public Object[] values = MathUtils.EMPTY_OBJECTS;

    /**
     * A non-positive capacity keeps the shared empty arrays, so the first add allocates.
     */
    public HashArraySet(final int n) {
        if (n > 0) {
            this.hashes = new int[n];
            this.values = new Object[n];
        }
    }

    /**
     * Removes the entry at index, which must be below count, and returns its value.
     */
    public final Object removeAt(final int index) {
        final int count = this.count;
        final Object[] values = this.values;
        final Object removed = values[index];
        // Removing the last entry drops both arrays back to the shared empties rather than keeping
        // allocated capacity.
        if (count <= 1) {
            this.clear();
        }
        else {
            final int newCount = count - 1;
            final int[] hashes = this.hashes;
            final int length = hashes.length;
            int newSize = 8;
            // Shrink the backing arrays when they are mostly empty
            if (length > 8 && count < hashes.length / 3) {
                // New capacity is 8, or one and a half times the old count when that exceeds 8;
                // for example capacity 30 with count 9 passes 9 < 10 and shrinks to 9 + 4 = 13.
                if (count > 8) {
                    newSize = count + (count >> 1);
                }
                final int[] newHashes = this.hashes = new int[newSize];
                this.values = new Object[newSize];
                // Entries before index copy straight across; entries after it are then copied one
                // slot lower, so the removed slot disappears.
                if (index > 0) {
                    System.arraycopy(hashes, 0, newHashes, 0, index);
                    ArrayBuilder.copyObjectPrefix(0, index, 6, values, this.values);
                }
                if (index < newCount) {
                    final int[] currentHashes = this.hashes;
                    final int next = index + 1;
                    ArrayBuilder.shiftInts(index, next, count, hashes, currentHashes);
                    ArrayBuilder.copyObjects(index, next, count, values, this.values);
                }
            }
            else {
                if (index < newCount) {
                    final int next = index + 1;
                    ArrayBuilder.shiftInts(index, next, count, hashes, hashes);
                    final Object[] currentValues = this.values;
                    ArrayBuilder.copyObjects(index, next, count, currentValues, currentValues);
                }
                // The in-place shift leaves a duplicate reference in the old last slot, which is
                // nulled so the array does not keep the object reachable.
                this.values[newCount] = null;
            }
            if (count != this.count) {
                throw new ConcurrentModificationException();
            }
            this.count = newCount;
        }
        return removed;
    }

    @Override
    public final boolean add(final Object o) {
        final int count = this.count;
        int index;
        int hashCode;
        // null is looked up and stored with hash 0.
        if (o == null) {
            index = DialogUtils.findIndex(this, null, 0);
            hashCode = 0;
        }
        else {
            hashCode = o.hashCode();
            index = DialogUtils.findIndex(this, o, hashCode);
        }
        // A negative result means absent; ~index recovers the insertion slot, e.g. -3 gives slot
        // 2.
        if (index < 0) {
            final int n = ~index;
            final int[] hashes = this.hashes;
            if (count >= hashes.length) {
                // Growth is 4 while count is below 4, 8 while below 8, then count + count/2, so a
                // full set of 8 grows to 12 and 12 to 18.
                final int n2 = (count >= 8) ? (count + (count >> 1)) : ((count >= 4) ? 8 : 4);
                final Object[] oldValues = this.values;
                this.hashes = new int[n2];
                this.values = new Object[n2];
                if (count != this.count) {
                    throw new ConcurrentModificationException();
                }
                if (this.hashes.length != 0) {
                    System.arraycopy(hashes, 0, this.hashes, 0, hashes.length);
                    ArrayBuilder.copyObjectPrefix(0, oldValues.length, 6, oldValues, this.values);
                }
            }
            // Entries from the insertion slot up to count move up one place to open slot n;
            // appending at the end needs no shift.
            if (n < count) {
                final int[] currentHashes = this.hashes;
                ArrayBuilder.shiftInts(n + 1, n, count, currentHashes, currentHashes);
                final Object[] currentValues = this.values;
                ArrayBuilder.copyObjects(n + 1, n, count, currentValues, currentValues);
            }
            // Besides a concurrent change of count, the slot must lie inside the current arrays
            // before writing.
            if (count != this.count || n >= this.hashes.length) {
                throw new ConcurrentModificationException();
            }
            this.hashes[n] = hashCode;
            this.values[n] = o;
            ++this.count;
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public final boolean addAll(final Collection collection) {
        // Capacity is raised once to count plus the incoming size, which over-allocates when the
        // collection holds duplicates or existing members.
        final int n = this.count + collection.size();
        final int count = this.count;
        final int[] hashes = this.hashes;
        boolean b = false;
        if (hashes.length < n) {
            final Object[] oldValues = this.values;
            this.hashes = new int[n];
            this.values = new Object[n];
            if (count > 0) {
                System.arraycopy(hashes, 0, this.hashes, 0, count);
                ArrayBuilder.copyObjectPrefix(0, this.count, 6, oldValues, this.values);
            }
        }
        if (this.count != count) {
            throw new ConcurrentModificationException();
        }
        final Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            // The result is true if at least one element was new.
            b = (this.add(iterator.next()) | b);
        }
        return b;
    }

    @Override
    public final Object[] toArray() {
        final Object[] values = this.values;
        final int count = this.count;
        MathUtils.checkBounds(count, values.length);
        return Arrays.copyOfRange(values, 0, count);
    }

    @Override
    public final Object[] toArray(Object[] destination) {
        final int count = this.count;
        // A too-small destination is replaced by a new array of the same component type; a larger
        // one gets null just after the last element, as the Collection contract requires.
        if (destination.length < count) {
            destination = (Object[]) Array.newInstance(destination.getClass().getComponentType(), count);
        }
        else if (destination.length > count) {
            destination[count] = null;
        }
        final Object[] values = this.values;
        ArrayBuilder.copyObjects(0, 0, this.count, values, destination);
        return destination;
    }

    @Override
    public final void clear() {
        if (this.count != 0) {
            this.hashes = MathUtils.EMPTY_INTS;
            this.values = MathUtils.EMPTY_OBJECTS;
            this.count = 0;
        }
        // This check only fails if count was changed concurrently after the reset.
        if (this.count == 0) {
            return;
        }
        throw new ConcurrentModificationException();
    }

    @Override
    public final boolean contains(final Object o) {
        return ((o == null) ? DialogUtils.findIndex(this, null, 0) : DialogUtils.findIndex(this, o, o.hashCode())) >= 0;
    }

    @Override
    public final boolean containsAll(final Collection collection) {
        final Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            if (!this.contains(iterator.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object value) {
        boolean b = false;
        if (this != value) {
            // A non-Set or a Set of different size is unequal; otherwise each live value must be
            // contained in the other set.
            if (!(value instanceof java.util.Set) || this.count != ((java.util.Set) value).size()) {
                return b;
            }
            try {
                final int size = this.count;
                for (int i = 0; i < size; ++i) {
                    final Object get = this.values[i];
                    if (!((java.util.Set) value).contains(get)) {
                        return b;
                    }
                }
                b = true;
                return b;
            }
            catch (NullPointerException | ClassCastException ex) {
                return false;
            }
        }
        b = true;
        return b;
    }

    @Override
    public final int hashCode() {
        // Sums the stored hashes of the live entries, with null counted as 0, which equals the sum
        // of element hash codes required of a Set.
        final int[] values = this.hashes;
        final int size = this.count;
        int n = 0;
        for (int i = 0; i < size; ++i) {
            n += values[i];
        }
        return n;
    }

    @Override
    public final boolean isEmpty() {
        return this.count <= 0;
    }

    @Override
    public final Iterator iterator() {
        return new IndexedIterator2(this);
    }

    @Override
    public final boolean remove(final Object e) {
        boolean b = false;
        // Same lookup as contains; removeAt then shrinks the arrays when the removal leaves them
        // under a third full.
        int i = (e == null) ? DialogUtils.findIndex(this, null, 0) : DialogUtils.findIndex(this, e, e.hashCode());
        if (i >= 0) {
            this.removeAt(i);
            b = true;
        }
        return b;
    }

    @Override
    public final boolean removeAll(final Collection collection) {
        boolean b = false;
        final Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            // Each element is removed separately, so the result is true if at least one was
            // present.
            b = (this.remove(iterator.next()) | b);
        }
        return b;
    }

    @Override
    public final boolean retainAll(final Collection collection) {
        boolean b = false;
        // Walks from the last entry down so the shift inside removeAt only moves entries already
        // checked.
        for (int i = this.count - 1; -1 < i; --i) {
            if (!ListUtils.containsElement(this.values[i], collection)) {
                this.removeAt(i);
                b = true;
            }
        }
        return b;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final String toString() {
        if (this.isEmpty()) {
            return "{}";
        }
        final StringBuilder sb = new StringBuilder(this.count * 14);
        sb.append('{');
        final int size = this.count;
        for (int i = 0; i < size; ++i) {
            if (i > 0) {
                sb.append(", ");
            }
            final Object value = this.values[i];
            // A set containing itself prints "(this Set)" instead of recursing into its own
            // toString.
            if (value != this) {
                sb.append(value);
            }
            else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        final String string = sb.toString();
        return string;
    }
}
