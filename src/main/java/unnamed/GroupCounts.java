package unnamed;

/**
 * One row of the per-group channel count query, read by column position: group name (nullable),
 * channel count, kind marker and the first m3u index of the group.
 */
public final class GroupCounts {
    public final String name;
    public final int channelCount;
    public final int kindMarker;
    public final int firstIndex;

    public GroupCounts(String name, int channelCount, int kindMarker, int firstIndex) {
        this.name = name;
        this.channelCount = channelCount;
        this.kindMarker = kindMarker;
        this.firstIndex = firstIndex;
    }
}
