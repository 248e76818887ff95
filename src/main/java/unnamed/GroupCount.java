package unnamed;

/**
 * A group name with its channel count, as read by the group count queries (column 0 the
 * nullable group name, column 1 the count).
 */
public final class GroupCount {
    public final String name;
    public final int count;

    public GroupCount(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
