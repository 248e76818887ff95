/*
 * Immutable value key over normTitle, channelEpgId and startBucketMin whose equals and hashCode
 * agree, so it can serve as a HashMap or HashSet key.
 */
package unnamed;

public final class ArtworkScanKey {
    public final String normTitle;
    public final String channelEpgId;
    public final long startBucketMin;

    /**
     * Parameter order differs from field order: the long comes first and the third argument
     * becomes channelEpgId.
     */
    public ArtworkScanKey(long startBucketMin, String normTitle, String str) {
        this.normTitle = normTitle;
        this.channelEpgId = str;
        this.startBucketMin = startBucketMin;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArtworkScanKey)) {
            return false;
        }
        ArtworkScanKey artworkScanKey = (ArtworkScanKey) obj;
        if (!StringUtils.areEqual(this.normTitle, artworkScanKey.normTitle) || !StringUtils.areEqual(this.channelEpgId, artworkScanKey.channelEpgId)) {
            return false;
        }
        if (this.startBucketMin != artworkScanKey.startBucketMin) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // normTitle is dereferenced directly, so it must be non-null here; channelEpgId may be
        // null and then counts as 0.
        int hashCode = this.normTitle.hashCode();
        String str = this.channelEpgId;
        // Mixes with multiplier 31 as ((titleHash*31 + channelHash)*31) + Long.hashCode(bucket);
        // e.g. title hash 1, channel hash 2 and bucket 3 give (31+2)*31+3 = 1026.
        return Long.hashCode(this.startBucketMin) + (((hashCode * 31) + (str == null ? 0 : str.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "ArtworkScanKey(normTitle=" + this.normTitle + ", channelEpgId=" + this.channelEpgId + ", startBucketMin=" + this.startBucketMin + ")";
    }
}
