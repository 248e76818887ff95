/*
 * Immutable value row that pairs a numeric id and content hash with a group and a manifest type.
 * Its equality is value-based: equals compares all four fields, and hashCode folds in the same
 * four fields, so equal rows hash alike and can serve as map or set keys.
 */
package unnamed;

public final class ChannelHashRow {
    public final long id;
    public final long contentHash;
    public final String group;
    public final String manifestType;

    public ChannelHashRow(String group, String manifestType, long id, long contentHash) {
        this.id = id;
        this.contentHash = contentHash;
        this.group = group;
        this.manifestType = manifestType;
    }

    public final long contentHash() {
        return this.contentHash;
    }

    public final String manifestType() {
        return this.manifestType;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ChannelHashRow)) {
            return false;
        } else {
            ChannelHashRow row = (ChannelHashRow)other;
            // The two long comparisons run first, so rows with a different id or hash are rejected
            // before any string comparison.
            if (this.id != row.id) {
                return false;
            } else if (this.contentHash != row.contentHash) {
                return false;
            } else if (!StringUtils.areEqual(this.group, row.group)) {
                return false;
            } else if (!StringUtils.areEqual(this.manifestType, row.manifestType)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        // A null manifestType adds 0 instead of calling hashCode on it, so rows without a manifest
        // type still hash.
        return LogUtils.hashIntString(HashUtils.combine(this.contentHash, Long.hashCode(this.id) * 31, 31), 31, this.group) + (this.manifestType == null ? 0 : this.manifestType.hashCode());
    }

    @Override
    public final String toString() {
        return Strings.appendTwo(new StringBuilder("ChannelHashRow(id=").append(this.id).append(", contentHash=").append(this.contentHash).append(", group=").append(this.group).append(", manifestType="), this.manifestType, ")");
    }
}
