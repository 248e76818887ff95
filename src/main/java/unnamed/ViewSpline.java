/*
 * Base for view splines. A DoubleArrayHolder supplies the offset and scale arrays, either from its
 * splineHelper or from its first stored entries. A curve supplies the shape over t. Subclasses
 * apply the evaluated value to a view.
 */
package unnamed;

import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Base class for splines applied to a view.
 */
public abstract class ViewSpline {
  public DoubleArrayHolder spline;
  public String name;
  public final ArrayList entries = new ArrayList<>();

  public abstract void applyToView(View s, float t);

  public final float evaluate(float t) {
    DoubleArrayHolder spline = this.spline;
    AppUtils anObject = spline.splineHelper;
    // Without a helper, the offset and scale come from the first time and first value entries.
    if (anObject != null) {
      anObject.getVelocityArray(t, spline.velocity);
    } else {
      spline.velocity[0] = spline.times[0];
      spline.velocity[1] = spline.values[0];
    }
    // The result is offset plus curve value times scale; for example, offset 1, scale 2 and curve
    // value 0.5 give 2.
    return (float) (spline.velocity[0] + spline.curve.getValue(t) * spline.velocity[1]);
  }

  public final float evaluateCycle(float t) {
    DoubleArrayHolder spline = this.spline;
    AppUtils anObject = spline.splineHelper;
    if (anObject != null) {
      anObject.getPosArray(t, spline.position);
      spline.splineHelper.getVelocityArray(t, spline.velocity);
    } else {
      spline.position[0] = 0.0;
      spline.position[1] = 0.0;
    }
    double curveV = spline.curve.getValue(t);
    // Slope of the period curve at t, clamped into the open interval (0, 1)
    double slope = 0.0;
    double time;
    if (t <= 0.0) {
      time = 1e-05;
    } else if (t >= 1.0) {
      time = 0.999999;
    } else {
      time = t;
    }
    int index = Arrays.binarySearch((double[]) spline.curve.positions, time);
    // An exact match on a position leaves slope at 0. Otherwise it is the linearly interpolated
    // period at time. For example, positions {0, 0.5, 1} and periods {1, 3, 5} at t 0.25 give
    // index -2, lower 0 and upper 1. The rate is then 4, and slope is 1 + 0.25 * 4 = 2.
    if (index < 0) {
      int upper = -index - 1;
      int lower = -index - 2;
      float[] periods = (float[]) spline.curve.periods;
      double[] positions = (double[]) spline.curve.positions;
      double rate = (periods[upper] - periods[lower]) / (positions[upper] - positions[lower]);
      slope = periods[lower] - rate * positions[lower] + time * rate;
    }
    double period = spline.curve.getPhase(t);
    // Adds a phase-driven cosine term, scaled by the interpolated period and the velocity scale,
    // to the curve value times the position scale plus the position offset.
    return (float)
        (Math.cos(period * (2 * Math.PI)) * (slope * (2 * Math.PI)) * spline.velocity[1]
            + (curveV * spline.position[1] + spline.position[0]));
  }

  @Override
  public final String toString() {
    // Returns only the name when entries is empty.
    String str = name;
    new DecimalFormat("##.##");
    Iterator iterator = this.entries.iterator();
    if (iterator.hasNext()) {
      // Entries never hold a printable point type
      iterator.next().getClass();
      throw new ClassCastException();
    }
    return str;
  }
}
