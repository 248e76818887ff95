/*
 * Suffixes SQLite appends to a database path for its rollback journal, shared-memory and
 * write-ahead-log files.
 */
package unnamed;

public abstract class SqliteSidecarSuffixes {
    public static final String[] SUFFIXES;

    static {
        StreamManager.buildWorkName("WrkDbPathHelper");
        SUFFIXES = new String[]{"-journal", "-shm", "-wal"};
    }
}
