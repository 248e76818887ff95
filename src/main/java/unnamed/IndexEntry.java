/*
 * Immutable pair of a long offset and an int length, compared by value.
 */
package unnamed;

public final class IndexEntry {
    public final long offset;
    public final int length;

    public IndexEntry(long j, int i) {
        this.offset = j;
        this.length = i;
    }

    /**
     * Equal only to another IndexEntry with the same offset and length; subclasses or other types
     * are never equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IndexEntry)) {
            return false;
        }
        IndexEntry indexEntry = (IndexEntry) obj;
        if (this.offset == indexEntry.offset && this.length == indexEntry.length) {
            return true;
        }
        return false;
    }

    /**
     * 31 times the offset's hash plus the length's hash. For offset 2 and length 3 this is 2 * 31
     * + 3 = 65, and equal entries always hash alike.
     */
    public final int hashCode() {
        return Integer.hashCode(this.length) + (Long.hashCode(this.offset) * 31);
    }

    public final String toString() {
        return LogUtils.appendIntAndString(new StringBuilder("IndexEntry(offset=").append(this.offset).append(", length="), this.length, ")");
    }
}
