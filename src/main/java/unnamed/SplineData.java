/*
 * A plain holder of spline values and slopes, periods, offsets and positions, plus two helper
 * references; it has no behaviour of its own.
 */
package unnamed;

public final class SplineData {
    public double[] splineValues;
    public double[] splineSlopes;
    public ChangeHandler changeHandler;
    public AppUtils appUtils;
    public float[] values;
    public float[] periods;
    public float[] offsets;
    public double[] positions;
}
