package unnamed;

/**
 * Timing of one edge auto-scroll (ListViewAutoScroller): ramps the scroll speed up after the start
 * and down after the stop.
 */
public final class AutoScrollState {
    /** Ramp-up time in ms. */
    public int durationMillis;
    /** Longest ramp-down time in ms. */
    public int maxDelayMillis;
    /** When scrolling started; Long.MIN_VALUE before the first start. */
    public long startTimeMillis;
    /** When the stop was requested; negative while scrolling runs. */
    public long lastTimeMillis;
    /** Time of the last scroll step. */
    public long deltaMillis;
    /** Ramp-down time in ms of the current stop. */
    public int elapsed;
    /** Ramp value at the stop (0.5 while starting). */
    public float currentDistance;
    /** Target speeds in px per ms. */
    public float velocityX;
    public float velocityY;

    /** Ramp value at now: rises to 0.5 over durationMillis, then after the stop goes on to 1 over elapsed. */
    public float computeDistance(long now) {
        if (now < startTimeMillis) {
            return 0f;
        }
        if (lastTimeMillis < 0 || now < lastTimeMillis) {
            return 0.5f * ListViewAutoScroller.clamp((now - startTimeMillis) / (float) durationMillis, 0f, 1f);
        }
        return (1f - currentDistance) + currentDistance * ListViewAutoScroller.clamp((now - lastTimeMillis) / (float) elapsed, 0f, 1f);
    }
}
