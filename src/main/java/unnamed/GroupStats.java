package unnamed;

/**
 * One row of a per-group aggregate query, read by column position: a text column, two ints and a
 * long (DaoQueryCallable kind 14).
 */
public final class GroupStats {
    public final int firstInt;
    public final int secondInt;
    public final long longValue;
    public final String text;

    public GroupStats(int firstInt, int secondInt, long longValue, String text) {
        this.firstInt = firstInt;
        this.secondInt = secondInt;
        this.longValue = longValue;
        this.text = text;
    }
}
