package unnamed;

/**
 * Buffer of up to 20 recent values and their timestamps.
 */
public final class MovementSampler {
    /**
     * values[i] and timestamps[i] describe the same sample.
     */
    public final float[] values = new float[20];
    public final long[] timestamps = new long[20];
    public float sum = 0.0f;
    public int index = 0;
    public int count = 0;
}
