/*
 * Serializes a multiset as two parallel arrays of elements and counts, and on deserialization
 * rebuilds an immutable multiset from them, merging repeats.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;

public final class SerializedMultiset implements Serializable {
    private static final long serialVersionUID = 0;
    /**
     * counts[i] is the count of elements[i]; both arrays have the same length.
     */
    final int[] counts;
    final Object[] elements;

    public SerializedMultiset(ImmutableLongList multiset) {
        // Array sizes come from the entry-set size, so the iterator must yield exactly that many
        // entries.
        int entries = multiset.entrySet().size();
        this.elements = new Object[entries];
        this.counts = new int[entries];
        Iterator i = multiset.entrySet().iterator();
        int index = 0;
        while (i.hasNext()) {
            MapEntry entry = (MapEntry) i.next();
            this.elements[index] = entry.element;
            this.counts[index] = entry.getCount();
            index++;
        }
    }

    /**
     * Java serialization calls readResolve after reading, replacing this holder with the rebuilt
     * multiset.
     */
    public Object readResolve() {
        int n = this.elements.length;
        ArrayBacking builder = new ArrayBacking();
        builder.ensureCapacity(n);
        for (int i = 0; i < this.elements.length; i++) {
            Object element = this.elements[i];
            int count = this.counts[i];
            // Zero counts are skipped, and getClass() throws NullPointerException for a null
            // element.
            if (count != 0) {
                element.getClass();
                // Counts add onto any existing entry, so a repeated element merges: counts 2 and 3
                // give 5.
                builder.put(builder.get(element) + count, element);
            }
        }
        ImmutableLongList immutableLongList;
        // With no entries the shared EMPTY instance is returned.
        if (builder.size == 0) {
            int marker = ImmutableDefaults.marker;
            immutableLongList = ImmutableLongList.EMPTY;
        } else {
            immutableLongList = new ImmutableLongList(builder);
        }
        return immutableLongList;
    }
}
