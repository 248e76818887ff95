package unnamed;

/**
 * One row of a channel-to-EPG mapping query, read by column position: two ids (columns 0 and 1)
 * and two texts (columns 2 and 3). The constructor takes the texts first (DaoQueryCallable
 * kind 2).
 */
public final class ChannelEpgMapping {
    public final String firstText;
    public final String secondText;
    public final long firstLong;
    public final long secondLong;

    public ChannelEpgMapping(String firstText, String secondText, long firstLong, long secondLong) {
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstLong = firstLong;
        this.secondLong = secondLong;
    }
}
