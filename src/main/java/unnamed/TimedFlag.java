/*
 * Plain mutable pair of a boolean flag and a long timestamp.
 */
package unnamed;

public final class TimedFlag {
    public boolean active;
    public long timestamp;
}
