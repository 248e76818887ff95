/*
 * Runnable base holding a mutable timestamp and enabled flag set by the constructor.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
    public long timestamp;
    public boolean enabled;

    public TimedRunnable(long timestamp, boolean enabled) {
        this.timestamp = timestamp;
        this.enabled = enabled;
    }
}
