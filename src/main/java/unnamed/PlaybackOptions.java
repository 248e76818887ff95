/*
 * A plain mutable holder with no behaviour; numbers start at 0, flags at false, entries at null.
 */
package unnamed;

public final class PlaybackOptions {

    public DimensionMode primaryEntry = null;
    public DimensionMode secondaryEntry = null;
    public boolean cancelled;
    public boolean finished;
    public boolean paused;
    public int offset;
    public int length;
    public int index;
    public int size;
    public int retryCount;
}
