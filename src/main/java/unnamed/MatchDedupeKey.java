/*
 * Value key for a channel id hash, channel count, playlist id list and hour offset. Two keys are
 * equal only when all four match, and hashCode combines the same four fields.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MatchDedupeKey {
    public final int channelIdHash;
    public final int channelCount;
    public final List playlistIds;
    public final int offsetHours;

    public MatchDedupeKey(List playlistIds, int channelIdHash, int channelCount, int offsetHours) {
        this.channelIdHash = channelIdHash;
        this.channelCount = channelCount;
        this.playlistIds = playlistIds;
        this.offsetHours = offsetHours;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MatchDedupeKey)) {
            return false;
        }
        MatchDedupeKey matchDedupeKey = (MatchDedupeKey) obj;
        return this.channelIdHash == matchDedupeKey.channelIdHash
                && this.channelCount == matchDedupeKey.channelCount
                && Intrinsics.areEqual(this.playlistIds, matchDedupeKey.playlistIds)
                && this.offsetHours == matchDedupeKey.offsetHours;
    }

    @Override
    public final int hashCode() {
        // Folds the two channel ints through HashUtils.combine, adds the list hash, multiplies by
        // 31 and adds the offset hash. The list is dereferenced here, so playlistIds must be
        // non-null for hashing.
        return Integer.hashCode(this.offsetHours)
                + ((this.playlistIds.hashCode()
                                + HashUtils.combine(
                                        this.channelCount,
                                        Integer.hashCode(this.channelIdHash) * 31,
                                        31))
                        * 31);
    }

    @Override
    public final String toString() {
        // Builds "MatchDedupeKey(channelIdHash=..., channelCount=..., playlistIds=[...],
        // offsetHours=" and passes the offset and ")" to LogUtils.appendIntAndString to finish.
        StringBuilder sb = new StringBuilder("MatchDedupeKey(channelIdHash=");
        sb.append(this.channelIdHash);
        sb.append(", channelCount=");
        sb.append(this.channelCount);
        sb.append(", playlistIds=");
        sb.append(this.playlistIds);
        sb.append(", offsetHours=");
        return LogUtils.appendIntAndString(sb, this.offsetHours, ")");
    }
}
