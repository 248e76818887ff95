/*
 * Immutable hash set whose elements sit in table in iteration order, with a separate
 * open-addressed hashTable for lookups; mask picks the slots and the hash code is computed in
 * advance. Iteration, array copies and the list view all read the first size entries of table.
 */
package unnamed;

public final class RegularImmutableSet extends ImmutableSet {
    public static final RegularImmutableSet EMPTY;
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public final transient Object[] table;
    public final transient int hashCodeValue;
    public final transient Object[] hashTable;
    public final transient int mask;
    public final transient int size;


    public RegularImmutableSet(int i, int i2, int i3, Object[] oArr, Object[] oArr2) {
        this.table = oArr;
        this.hashCodeValue = i;
        this.hashTable = oArr2;
        this.mask = i2;
        this.size = i3;
    }
    static {


        // EMPTY uses zero-length arrays, so contains returns false at once instead of indexing an
        // empty table.
        EMPTY = new RegularImmutableSet(0, 0, 0, EMPTY_ARRAY, EMPTY_ARRAY);
    }

    /**
     * Copies the size elements into oArr starting at i and returns the next free index; with i 2
     * and size 3 it fills slots 2 to 4 and returns 5.
     */
    @Override
    public final int copyIntoArray(int i, Object[] oArr) {
        Object[] objArr = this.table;
        int i2 = this.size;
        System.arraycopy(objArr, 0, oArr, i, i2);
        return i + i2;
    }
    @Override
    public final boolean contains(Object obj) {
        Object[] objArr = this.hashTable;
        if (obj == null || objArr.length == 0) {
            return false;
        }
        // open addressing: probe linearly until a hit or an empty slot
        int iHashObject = CommonUtils.hashObject(obj);
        while (true) {
            // Masking wraps the probe: with mask 7, a hash of 13 starts at slot 5 and then tries
            // 6, 7 and 0. The loop ends only on a match or a null slot, so hashTable needs at
            // least one empty slot.
            int i = iHashObject & this.mask;
            Object obj2 = objArr[i];
            if (obj2 == null) {
                return false;
            }
            if (obj2.equals(obj)) {
                return true;
            }
            iHashObject = i + 1;
        }
    }

    @Override
    public final ReadOnlyIterator iterator() {
        return asList().listIterator(0);
    }

    @Override
    public final int internalArrayStart() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return this.table;
    }

    @Override
    public final boolean isPartialView() {
        return false;
    }

    @Override
    public final int internalArrayEnd() {
        return this.size;
    }
    @Override
    public final int hashCode() {
        return this.hashCodeValue;
    }

    @Override
    public final int size() {
        return this.size;
    }


    @Override
    public final AbstractImmutableList createAsList() {
        Object[] objArr = this.table;
        return AbstractImmutableList.asImmutableList(this.size, objArr);
    }
    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }
}
