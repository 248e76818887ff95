package unnamed;

/**
 * Mutable holder for one pointer's velocity, time, position and active state.
 */
public final class MotionSample {
    public float velocity;
    public long timestamp;
    public float position;
    public boolean isActive;
    public int pointerId;
}
