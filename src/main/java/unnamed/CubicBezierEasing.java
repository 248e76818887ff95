/*
 * Cubic Bézier easing curve with fixed end points (0,0) and (1,1), parsed from text that holds
 * four numbers in parentheses. valueAt and derivativeAt each bisect on sampleCurveX to find the
 * curve parameter whose x equals the input. They then read sampleCurveY at the two parameters that
 * bracket it: valueAt interpolates linearly between them, and derivativeAt returns the slope
 * between them.
 */
package unnamed;

public final class CubicBezierEasing extends Variant {
    public final double controlX1;
    public final double controlX2;
    public final double controlY1;
    public final double controlY2;

    /**
     * indexOf(40), indexOf(44) and indexOf(41) find '(', ',' and ')', and anything before '(' is
     * ignored, so the numbers are read in the order x1, y1, x2, y2; "cubic-bezier(0.25, 0.1, 0.25,
     * 1)" gives controlX1 0.25, controlY1 0.1, controlX2 0.25 and controlY2 1.
     */
    public CubicBezierEasing(String str) {
        this.value = str;
        int indexOf = str.indexOf(40);
        int indexOf2 = str.indexOf(44, indexOf);
        this.controlX1 = Double.parseDouble(str.substring(indexOf + 1, indexOf2).trim());
        int indexOf3 = str.indexOf(44, indexOf2 + 1);
        this.controlY1 = Double.parseDouble(str.substring(indexOf2 + 1, indexOf3).trim());
        int indexOf4 = str.indexOf(44, indexOf3 + 1);
        this.controlX2 = Double.parseDouble(str.substring(indexOf3 + 1, indexOf4).trim());
        this.controlY2 = Double.parseDouble(str.substring(indexOf4 + 1, str.indexOf(41, indexOf4 + 1)).trim());
    }

    /**
     * Bernstein form with P0 = 0 and P3 = 1, computing 3(1-t)²t·x1 + 3(1-t)t²·x2 + t³; at t = 0.5
     * with x1 = x2 = 0.25 it gives 0.09375 + 0.09375 + 0.125 = 0.3125.
     */
    public final double sampleCurveX(double d) {
        double d2 = 1.0d - d;
        double d3 = 3.0d * d2;
        double d4 = this.controlX1 * (d2 * d3 * d);
        return this.controlX2 * (d3 * d * d) + d4 + d * d * d;
    }

    /**
     * Same polynomial as sampleCurveX, using the y control points.
     */
    public final double sampleCurveY(double d) {
        double d2 = 1.0d - d;
        double d3 = 3.0d * d2;
        double d4 = this.controlY1 * (d2 * d3 * d);
        return this.controlY2 * (d3 * d * d) + d4 + d * d * d;
    }

    @Override
    public final double derivativeAt(double d) {
        // The step halves from 0.5 and stops at 0.5/8192 ≈ 0.000061 after 13 halvings, which
        // leaves a narrow bracket for the difference quotient below.
        double d2 = 0.5d;
        double d3 = 0.5d;
        // bisect for the curve parameter whose x matches d
        while (d2 > 1.0E-4d) {
            d2 *= 0.5d;
            if (sampleCurveX(d3) < d) {
                d3 += d2;
            } else {
                d3 -= d2;
            }
        }
        // The slope dy/dx is taken between the parameters one step either side of the found one,
        // as a difference quotient in place of the exact derivative.
        double d4 = d3 - d2;
        double sampleCurveX = sampleCurveX(d4);
        double d5 = d3 + d2;
        double sampleCurveX2 = sampleCurveX(d5);
        double sampleCurveY = sampleCurveY(d4);
        return (sampleCurveY(d5) - sampleCurveY) / (sampleCurveX2 - sampleCurveX);
    }

    @Override
    public final double valueAt(double d) {
        // Inputs outside 0..1 are clamped to the curve's end points.
        if (d <= 0.0d) {
            return 0.0d;
        }
        if (d >= 1.0d) {
            return 1.0d;
        }
        // This search is coarser: six halvings stop the step at 0.0078125, and the linear
        // interpolation below covers the remaining error.
        double d2 = 0.5d;
        double d3 = 0.5d;
        // bisect for the curve parameter whose x matches d
        while (d2 > 0.01d) {
            d2 *= 0.5d;
            if (sampleCurveX(d3) < d) {
                d3 += d2;
            } else {
                d3 -= d2;
            }
        }
        double d4 = d3 - d2;
        double sampleCurveX = sampleCurveX(d4);
        double d5 = d3 + d2;
        double sampleCurveX2 = sampleCurveX(d5);
        // y is interpolated linearly by how far d lies between the two bracketing x samples; with
        // x samples 0.40 and 0.42 and y samples 0.30 and 0.34, d = 0.41 gives 0.01 * 0.04 / 0.02 +
        // 0.30 = 0.32.
        double d6 = d - sampleCurveX;
        double d7 = sampleCurveX2 - sampleCurveX;
        double sampleCurveY = sampleCurveY(d4);
        return d6 * (sampleCurveY(d5) - sampleCurveY) / d7 + sampleCurveY;
    }
}
