/*
 * Extends BinaryHeap with only a mutable long timestamp, defaulting to 0.
 */
package unnamed;

public final class TimestampedEntry extends BinaryHeap {
    public long timestamp;
}
