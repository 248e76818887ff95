/*
 * Holds a fixed start and enabled flag with a current value that may change.
 */
package unnamed;

public final class TrackState {
    public final int start;
    public int current;
    public final boolean enabled;
    public TrackState(int start, int current, boolean enabled) {
        this.start = start;
        this.current = current;
        this.enabled = enabled;
    }
}
