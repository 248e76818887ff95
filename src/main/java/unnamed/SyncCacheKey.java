/*
 * Immutable key built from a source-id string, a sync generation and a check timestamp, with
 * equality and hashing over all three fields.
 */
package unnamed;

public final class SyncCacheKey {
    public final long checkedAtMs;
    public final String sourceIdsKey;
    public final long syncGeneration;

    public SyncCacheKey(String sourceIdsKey, long syncGeneration, long checkedAtMs) {
        this.sourceIdsKey = sourceIdsKey;
        this.syncGeneration = syncGeneration;
        this.checkedAtMs = checkedAtMs;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SyncCacheKey)) return false;
        SyncCacheKey that = (SyncCacheKey) other;
        return StringUtils.equal(this.sourceIdsKey, that.sourceIdsKey)
                && this.syncGeneration == that.syncGeneration
                && this.checkedAtMs == that.checkedAtMs;
    }

    /**
     * sourceIdsKey is hashed without a null guard, so it must be non-null. HashUtils.mixLong folds
     * in syncGeneration, and the timestamp's hash is added last.
     */
    @Override
    public final int hashCode() {
        int h = sourceIdsKey.hashCode() * 31;
        h = HashUtils.mixLong(syncGeneration, h, 31);
        return Long.hashCode(checkedAtMs) + h;
    }

    /**
     * The text form is labelled "Entry", not with the class name.
     */
    @Override
    public final String toString() {
        return new StringBuilder("Entry(sourceIdsKey=").append(sourceIdsKey)
                .append(", syncGeneration=").append(syncGeneration)
                .append(", checkedAtMs=").append(checkedAtMs).append(")").toString();
    }
}
