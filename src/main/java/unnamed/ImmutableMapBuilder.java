/*
 * Stores key-value pairs in one flat array, each key at an even index with its value at the next
 * index, then passes the array and the pair count to ArrayImmutableMap.fromEntries. The array
 * grows through CollectionPreconditions.expandCapacity when a put or a bulk put would overflow it.
 * Duplicates are reported through duplicateKeyException, which fromEntries receives through this
 * builder. buildOrThrow throws it and build ignores it.
 */
package unnamed;

import java.util.Arrays;

public class ImmutableMapBuilder {
    public Object[] alternatingKeysAndValues;
    public DuplicateKeyException duplicateKeyException;
    /**
     * Counts pairs, not array slots; the pairs fill slots 0 to 2 * size - 1.
     */
    public int size;

    /**
     * Two slots per pair, so a capacity of 4 allocates 8 slots.
     */
    public ImmutableMapBuilder(int initialCapacity) {
        this.alternatingKeysAndValues = new Object[initialCapacity * 2];
        this.size = 0;
    }

    public final ArrayImmutableMap buildInternal(boolean throwIfDuplicateKeys) {
        DuplicateKeyException duplicateKeyException;
        // The field is checked before fromEntries and again after it, so an exception recorded
        // during that call is still thrown.
        if (throwIfDuplicateKeys && (duplicateKeyException = this.duplicateKeyException) != null) {
            throw duplicateKeyException.createException();
        }
        ArrayImmutableMap fromEntries = ArrayImmutableMap.fromEntries(this.size, this.alternatingKeysAndValues, this);
        if (throwIfDuplicateKeys) {
            DuplicateKeyException duplicateKeyException2 = this.duplicateKeyException;
            if (duplicateKeyException2 != null) {
                throw duplicateKeyException2.createException();
            }
        }
        return fromEntries;
    }

    public ImmutableMapBuilder putAllEntries(java.util.Set entries) {
        if (entries != null) {
            // Grows the array once for the whole set before the loop, e.g. 3 stored pairs plus 5
            // entries need (3 + 5) * 2 = 16 slots.
            int size = (this.size + entries.size()) * 2;
            Object[] objArr = this.alternatingKeysAndValues;
            if (size > objArr.length) {
                this.alternatingKeysAndValues = Arrays.copyOf(objArr, CollectionPreconditions.expandCapacity(objArr.length, size));
            }
        }
        for (Object entry : entries) {
            putEntry((java.util.Map.Entry) entry);
        }
        return this;
    }

    public void putEntry(java.util.Map.Entry entry) {
        put(entry.getKey(), entry.getValue());
    }

    public ImmutableMapBuilder put(Object key, Object value) {
        int i = (this.size + 1) * 2;
        Object[] objArr = this.alternatingKeysAndValues;
        if (i > objArr.length) {
            this.alternatingKeysAndValues = Arrays.copyOf(objArr, CollectionPreconditions.expandCapacity(objArr.length, i));
        }
        // The null check comes before any write, so a rejected pair leaves size and the stored
        // slots unchanged.
        EntryChecks.checkEntryNotNull(key, value);
        Object[] objArr2 = this.alternatingKeysAndValues;
        int i2 = this.size;
        int i3 = i2 * 2;
        objArr2[i3] = key;
        objArr2[i3 + 1] = value;
        this.size = i2 + 1;
        return this;
    }

    public ImmutableMapBase build() {
        return buildInternal(false);
    }

    public ImmutableMapBase buildOrThrow() {
        return buildInternal(true);
    }
}
