package unnamed;

import java.util.Objects;

/**
 * Value key of the cross-source artwork match cache: normalised full title, lowercased channel EPG
 * id, start minute, and whether the lookup could fall back to the database. All four must match.
 */
public final class ArtworkCacheKey {
    public final String fullTitle;
    public final String channelEpgId;
    public final long startMinute;
    public final boolean withDatabase;

    public ArtworkCacheKey(String fullTitle, String channelEpgId, long startMinute, boolean withDatabase) {
        this.fullTitle = fullTitle;
        this.channelEpgId = channelEpgId;
        this.startMinute = startMinute;
        this.withDatabase = withDatabase;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArtworkCacheKey)) {
            return false;
        }
        ArtworkCacheKey other = (ArtworkCacheKey) obj;
        return this.startMinute == other.startMinute && this.withDatabase == other.withDatabase
                && Objects.equals(this.fullTitle, other.fullTitle) && Objects.equals(this.channelEpgId, other.channelEpgId);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.fullTitle, this.channelEpgId, this.startMinute, this.withDatabase);
    }

    @Override
    public final String toString() {
        return "ArtworkCacheKey(fullTitle=" + this.fullTitle + ", channelEpgId=" + this.channelEpgId + ", startMinute=" + this.startMinute + ", withDatabase=" + this.withDatabase + ")";
    }
}
