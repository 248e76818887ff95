/*
 * Interpolates positions and slopes over a parameter, in one of two ways picked by mode. Mode 0,
 * built by the three-argument constructor, joins consecutive 2D points with segments that are
 * straight lines or quarter-ellipse arcs, each held in an AngleCalculator. Queries clamp the
 * parameter to the covered range, take the first segment whose end is not below it, and evaluate
 * that segment. Mode 1 linearly interpolates rows of a double matrix between time points. Both
 * modes share the time and pieces fields, but pieces changes its type with the mode.
 */
package unnamed;

import java.util.Arrays;

public final class SplineCurveFit extends AppUtils {
    /**
     * 0 selects the line/arc path and any other value selects row interpolation; it is set once in
     * a constructor and read by the switch in every getter.
     */
    public final int mode;
    /**
     * Parameter values at the segment boundaries; the getters assume they ascend, since each scan
     * stops at the first boundary not below the query.
     */
    public double[] time;
    /**
     * Holds AngleCalculator[] in mode 0 and double[][] rows in mode 1; every access casts to the
     * type its mode expects.
     */
    public Object[] pieces;

    /**
     * Builds one AngleCalculator per interval of dArr. iArr[k] picks the kind of segment k, and
     * dArr2[k] and dArr2[k + 1] give its start and end (x, y).
     */
    public SplineCurveFit(int[] iArr, double[] dArr, double[][] dArr2) {
        this.mode = 0;
        this.time = dArr;
        // n time points give n - 1 pieces; a single point gives none, and the getters then throw
        // ArrayIndexOutOfBoundsException on pieces[0].
        this.pieces = new AngleCalculator[(dArr.length - 1)];
        // i is the segment kind (1 reversed arc, 2 forward arc, 3 line) and i2 remembers the last
        // arc direction; codes outside 0..3 keep the previous kind, which starts at 1.
        int i = 1;
        int i2 = 1;
        for (int i3 = 0; i3 < ((AngleCalculator[]) this.pieces).length; i3++) {
            int i4 = iArr[i3];
            if (i4 == 0) {
                i = 3;
            } else if (i4 == 1) {
                i2 = 1;
                i = 1;
            } else if (i4 == 2) {
                i = 2;
                i2 = i;
            } else if (i4 == 3) {
                // Alternates between the two arc directions
                if (i2 != 1) {
                    i2 = 1;
                    i = 1;
                } else {
                    i2 = 2;
                    i = i2;
                }
            }
            double d = dArr[i3];
            int i5 = i3 + 1;
            double d2 = dArr[i5];
            double[] dArr3 = dArr2[i3];
            double d3 = dArr3[0];
            double d4 = dArr3[1];
            double[] dArr4 = dArr2[i5];
            double d5 = dArr4[0];
            double d6 = dArr4[1];
            AngleCalculator angleCalculator = new AngleCalculator();
            boolean z = false;
            angleCalculator.linear = false;
            if (i == 1) {
                z = true;
            }
            angleCalculator.reversed = z;
            angleCalculator.startOffset = d;
            angleCalculator.endPosition = d2;
            // Segment duration; scaleFactor is its reciprocal, so two equal neighboring time
            // points give an infinite scale.
            double d7 = d2 - d;
            double d8 = 1.0d / d7;
            angleCalculator.scaleFactor = d8;
            if (3 == i) {
                angleCalculator.linear = true;
            }
            double d9 = d5 - d3;
            double d10 = d6 - d4;
            // A segment with less than 0.001 of horizontal or vertical extent is drawn as a line
            // even if an arc was asked for, which also guarantees a positive arc length for the
            // normalizing division below.
            if (angleCalculator.linear || Math.abs(d9) < 0.001d || Math.abs(d10) < 0.001d) {
                angleCalculator.linear = true;
                angleCalculator.startX = d3;
                angleCalculator.endX = d5;
                angleCalculator.startY = d4;
                angleCalculator.endY = d6;
                // For lines, speed is distance over duration, and xOffset and yOffset hold the
                // velocity components that getSlope returns. Example: (0,0) to (3,4) over 2 units
                // gives arcLength 5, speed 2.5, and offsets 1.5 and 2.
                double hypot = Math.hypot(d10, d9);
                angleCalculator.arcLength = hypot;
                double d11 = hypot * angleCalculator.scaleFactor;
                angleCalculator.speed = d11;
                angleCalculator.xOffset = d9 / d7;
                angleCalculator.yOffset = d10 / d7;
            } else {
                angleCalculator.easingTable = new double[101];
                // The getters compute x = xScale*sin + xOffset and y = yScale*cos + yOffset. For a
                // forward arc, angle 0 gives (x0, y0) and 90 degrees gives (x1, y1); the reversed
                // signs and offsets swap these two points.
                angleCalculator.xScale = angleCalculator.reversed ? (-1) * d9 : d9;
                angleCalculator.yScale = (angleCalculator.reversed ? 1 : -1) * d10;
                double d12 = angleCalculator.reversed ? d5 : d3;
                angleCalculator.xOffset = d12;
                double d13 = angleCalculator.reversed ? d4 : d6;
                angleCalculator.yOffset = d13;
                double d14 = d4 - d6;
                double d15 = 0.0d;
                double d16 = 0.0d;
                double d17 = 0.0d;
                int i7 = 0;
                // Accumulate the arc length over a quarter ellipse in one-degree steps
                while (true) {
                    if (i7 >= 91) {
                        break;
                    }
                    // i7 * 90 / 90 equals i7, so the angle steps from 0 to 90 degrees in whole
                    // degrees. Entry k receives the chord sum up to k degrees, and entry 0 is not
                    // written here.
                    double radians = Math.toRadians(((double) (i7 * 90)) / 90.0d);
                    double sin = Math.sin(radians);
                    double cos = Math.cos(radians);
                    double d18 = sin * d9;
                    double d19 = cos * d14;
                    if (i7 > 0) {
                        d15 += Math.hypot(d18 - d16, d19 - d17);
                        // ANGLE_TABLE is static and shared by every segment and instance; each arc
                        // overwrites it and uses it in the easing loop before the next segment
                        // does.
                        AngleCalculator.ANGLE_TABLE[i7] = d15;
                    }
                    i7++;
                    d16 = d18;
                    d17 = d19;
                }
                angleCalculator.arcLength = d15;
                // Dividing by the total turns each entry into the fraction of the arc length
                // reached at that degree, ending at 1.
                for (int i8 = 0; i8 < 91; i8++) {
                    double[] dArr5 = AngleCalculator.ANGLE_TABLE;
                    dArr5[i8] = dArr5[i8] / d15;
                }
                int i9 = 0;
                while (true) {
                    double[] dArr6 = angleCalculator.easingTable;
                    if (i9 >= dArr6.length) {
                        break;
                    }
                    // easingTable[k] is the fraction of the 90-degree sweep at which k percent of
                    // the arc length is reached, so equal steps through it give equal distances
                    // along the curve.
                    double length = (((double) i9) * 1.0d) / ((double) (dArr6.length - 1));
                    double[] dArr7 = AngleCalculator.ANGLE_TABLE;
                    // binarySearch returns the index on an exact hit and otherwise -(insertion
                    // point) - 1, where -1 means below the first entry. Otherwise i11 is the entry
                    // just below the query and the result is interpolated toward i11 + 1. Example:
                    // if 0.5 lies between entry 44 (0.49) and entry 45 (0.51), the search returns
                    // -46, i11 is 44, and the stored value is (0.5 + 44) / 90, about 0.494.
                    int binarySearch = Arrays.binarySearch(dArr7, length);
                    if (binarySearch >= 0) {
                        angleCalculator.easingTable[i9] = ((double) binarySearch) / 90.0d;
                    } else if (binarySearch == -1) {
                        angleCalculator.easingTable[i9] = 0.0d;
                    } else {
                        double[] dArr8 = angleCalculator.easingTable;
                        int i10 = -binarySearch;
                        int i11 = i10 - 2;
                        double d20 = dArr7[i11];
                        dArr8[i9] = (((length - d20) / (dArr7[i10 - 1] - d20)) + ((double) i11)) / 90.0d;
                    }
                    i9++;
                }
                // Total arc length per unit of parameter, the magnitude to which getSlope scales
                // the arc tangent.
                angleCalculator.speed = angleCalculator.arcLength * angleCalculator.scaleFactor;
            }
            ((AngleCalculator[]) this.pieces)[i3] = angleCalculator;
        }
    }

    /**
     * Writes x and y into fArr in mode 0, or every component of the interpolated row in mode 1.
     */
    @Override // unnamed.AppUtils
    public final void getPositionFloat(double d, float[] fArr) {
        switch (this.mode) {
            case 0:
                AngleCalculator[] angleCalculatorArr = (AngleCalculator[]) this.pieces;
                double d2 = angleCalculatorArr[0].startOffset;
                // Out-of-range queries report the first start or the last end point. A NaN query
                // passes neither test, matches no segment and leaves fArr unchanged, and a
                // boundary value goes to the earlier segment.
                if (d < d2) {
                    d = d2;
                } else if (d > angleCalculatorArr[angleCalculatorArr.length - 1].endPosition) {
                    d = angleCalculatorArr[angleCalculatorArr.length - 1].endPosition;
                }
                for (int i = 0; i < angleCalculatorArr.length; i++) {
                    AngleCalculator angleCalculator = angleCalculatorArr[i];
                    if (d <= angleCalculator.endPosition) {
                        if (angleCalculator.linear) {
                            fArr[0] = (float) angleCalculator.interpolateSpeed(d);
                            fArr[1] = (float) ((AngleCalculator[]) this.pieces)[i].interpolateHeight(d);
                            return;
                        }
                        angleCalculator.setAngle(d);
                        AngleCalculator[] angleCalculatorArr2 = (AngleCalculator[]) this.pieces;
                        AngleCalculator angleCalculator2 = angleCalculatorArr2[i];
                        fArr[0] = (float) ((angleCalculator2.xScale * angleCalculator2.sinValue) + angleCalculator2.xOffset);
                        fArr[1] = (float) ((angleCalculator2.yScale * angleCalculator2.cosValue) + angleCalculator2.yOffset);
                        return;
                    }
                }
                return;
            default:
                double[] dArr = this.time;
                int length = dArr.length;
                int length2 = ((double[][]) this.pieces)[0].length;
                // At or before the first time the first row is copied, and at or after the last
                // time the last row is copied; the component count comes from row 0.
                if (d <= dArr[0]) {
                    for (int i2 = 0; i2 < length2; i2++) {
                        fArr[i2] = (float) ((double[][]) this.pieces)[0][i2];
                    }
                    return;
                } else if (d >= dArr[length - 1]) {
                    for (int i3 = 0; i3 < length2; i3++) {
                        fArr[i3] = (float) ((double[][]) this.pieces)[length - 1][i3];
                    }
                    return;
                } else {
                    int i4 = 0;
                    while (i4 < length - 1) {
                        double[] dArr2 = this.time;
                        if (d == dArr2[i4]) {
                            for (int i5 = 0; i5 < length2; i5++) {
                                fArr[i5] = (float) ((double[][]) this.pieces)[i4][i5];
                            }
                        }
                        int i6 = i4 + 1;
                        if (d < dArr2[i6]) {
                            // d3 is the weight of the earlier row, 1 at time i4 and 0 at time i6.
                            // Example: times 0 and 2 with d = 0.5 give d3 = 0.75, so the output is
                            // 0.75 of row 0 plus 0.25 of row 1.
                            double d3 = ((double) 1) - ((d - dArr2[i4]) / (dArr2[i6] - dArr2[i4]));
                            for (int i7 = 0; i7 < length2; i7++) {
                                double[] dArr3 = ((double[][]) this.pieces)[i4];
                                double d4 = dArr3[i7];
                                double[] dArr4 = ((double[][]) this.pieces)[i6];
                                fArr[i7] = (float) ((d4 * d3) + (dArr4[i7] * (1.0d - d3)));
                            }
                            return;
                        }
                        i4 = i6;
                    }
                    return;
                }
        }
    }

    /**
     * Slope of the first coordinate only: a line's stored x velocity, getX() of an arc after
     * setAngle, or in mode 1 the difference quotient of column 0.
     */
    @Override // unnamed.AppUtils
    public final double getSlopeValue(double d) {
        switch (this.mode) {
            case 0:
                AngleCalculator[] angleCalculatorArr = (AngleCalculator[]) this.pieces;
                double d2 = angleCalculatorArr[0].startOffset;
                if (d < d2) {
                    d = d2;
                }
                if (d > angleCalculatorArr[angleCalculatorArr.length - 1].endPosition) {
                    d = angleCalculatorArr[angleCalculatorArr.length - 1].endPosition;
                }
                for (int i = 0; i < angleCalculatorArr.length; i++) {
                    AngleCalculator angleCalculator = angleCalculatorArr[i];
                    if (d <= angleCalculator.endPosition) {
                        if (angleCalculator.linear) {
                            return angleCalculator.xOffset;
                        }
                        angleCalculator.setAngle(d);
                        return ((AngleCalculator[]) this.pieces)[i].getX();
                    }
                }
                // Reached only for a NaN query, which no comparison accepts.
                return Double.NaN;
            default:
                double[] dArr = this.time;
                int length = dArr.length;
                if (d < dArr[0]) {
                    d = dArr[0];
                } else if (d >= dArr[length - 1]) {
                    d = dArr[length - 1];
                }
                // A boundary time counts toward the segment on its left. Example: times 0, 2, 4
                // with x values 0, 4, 10 give 2 at d = 2 and 3 at d = 3.
                int i2 = 0;
                while (i2 < length - 1) {
                    int i3 = i2 + 1;
                    if (d <= this.time[i3]) {
                        double[] dArr2 = this.time;
                        double d3 = dArr2[i3] - dArr2[i2];
                        double[][] dArr3 = (double[][]) this.pieces;
                        double d4 = dArr3[i2][0];
                        return (dArr3[i3][0] - d4) / d3;
                    }
                    i2 = i3;
                }
                // Reached with a single time point, where the loop never runs, or with a NaN
                // query.
                return 0.0d;
        }
    }

    /**
     * Returns the time array itself, so a caller's changes affect later lookups; in mode 1 it
     * stays null until it is assigned.
     */
    @Override // unnamed.AppUtils
    public final double[] getTimePoints() {
        switch (this.mode) {
            case 0:
            default:
                return this.time;
        }
    }

    /**
     * Fills dArr with the derivative per unit of parameter, for x and y in mode 0 or for every row
     * component in mode 1, with the same clamping as the position getters.
     */
    @Override // unnamed.AppUtils
    public final void getSlope(double d, double[] dArr) {
        switch (this.mode) {
            case 0:
                AngleCalculator[] angleCalculatorArr = (AngleCalculator[]) this.pieces;
                double d2 = angleCalculatorArr[0].startOffset;
                if (d < d2) {
                    d = d2;
                } else if (d > angleCalculatorArr[angleCalculatorArr.length - 1].endPosition) {
                    d = angleCalculatorArr[angleCalculatorArr.length - 1].endPosition;
                }
                for (int i = 0; i < angleCalculatorArr.length; i++) {
                    AngleCalculator angleCalculator = angleCalculatorArr[i];
                    if (d <= angleCalculator.endPosition) {
                        if (angleCalculator.linear) {
                            // For lines these are dx/duration and dy/duration, as stored by the
                            // constructor.
                            dArr[0] = angleCalculator.xOffset;
                            dArr[1] = angleCalculator.yOffset;
                            return;
                        }
                        angleCalculator.setAngle(d);
                        dArr[0] = ((AngleCalculator[]) this.pieces)[i].getX();
                        AngleCalculator angleCalculator2 = ((AngleCalculator[]) this.pieces)[i];
                        // d3 and d4 are the angle derivatives of the x and y formulas; dividing
                        // speed by their length rescales the tangent to the constant arc speed,
                        // and reversed segments flip the sign of y.
                        double d3 = angleCalculator2.xScale * angleCalculator2.cosValue;
                        double d4 = (-angleCalculator2.yScale) * angleCalculator2.sinValue;
                        double hypot = angleCalculator2.speed / Math.hypot(d4, d3);
                        if (angleCalculator2.reversed) {
                            d4 = -d4;
                        }
                        dArr[1] = d4 * hypot;
                        return;
                    }
                }
                return;
            default:
                double[] dArr2 = this.time;
                int length = dArr2.length;
                int length2 = ((double[][]) this.pieces)[0].length;
                if (d <= dArr2[0]) {
                    d = dArr2[0];
                } else if (d >= dArr2[length - 1]) {
                    d = dArr2[length - 1];
                }
                int i2 = 0;
                while (i2 < length - 1) {
                    if (d <= this.time[i2 + 1]) {
                        double d5 = this.time[i2 + 1] - this.time[i2];
                        for (int i3 = 0; i3 < length2; i3++) {
                            double[] dArr3 = ((double[][]) this.pieces)[i2];
                            double d6 = dArr3[i3];
                            dArr[i3] = (((double[][]) this.pieces)[i2 + 1][i3] - d6) / d5;
                        }
                        return;
                    }
                    i2++;
                }
                return;
        }
    }

    /**
     * Double-precision twin of getPositionFloat, with the same clamping, segment choice and
     * formulas.
     */
    @Override // unnamed.AppUtils
    public final void getPosition(double d, double[] dArr) {
        switch (this.mode) {
            case 0:
                AngleCalculator[] angleCalculatorArr = (AngleCalculator[]) this.pieces;
                double d2 = angleCalculatorArr[0].startOffset;
                if (d < d2) {
                    d = d2;
                }
                if (d > angleCalculatorArr[angleCalculatorArr.length - 1].endPosition) {
                    d = angleCalculatorArr[angleCalculatorArr.length - 1].endPosition;
                }
                for (int i = 0; i < angleCalculatorArr.length; i++) {
                    AngleCalculator angleCalculator = angleCalculatorArr[i];
                    if (d <= angleCalculator.endPosition) {
                        if (angleCalculator.linear) {
                            dArr[0] = angleCalculator.interpolateSpeed(d);
                            dArr[1] = ((AngleCalculator[]) this.pieces)[i].interpolateHeight(d);
                            return;
                        }
                        angleCalculator.setAngle(d);
                        AngleCalculator[] angleCalculatorArr2 = (AngleCalculator[]) this.pieces;
                        AngleCalculator angleCalculator2 = angleCalculatorArr2[i];
                        dArr[0] = (angleCalculator2.xScale * angleCalculator2.sinValue) + angleCalculator2.xOffset;
                        dArr[1] = (angleCalculator2.yScale * angleCalculator2.cosValue) + angleCalculator2.yOffset;
                        return;
                    }
                }
                return;
            default:
                double[] dArr2 = this.time;
                int length = dArr2.length;
                int length2 = ((double[][]) this.pieces)[0].length;
                if (d <= dArr2[0]) {
                    for (int i2 = 0; i2 < length2; i2++) {
                        dArr[i2] = ((double[][]) this.pieces)[0][i2];
                    }
                    return;
                } else if (d >= dArr2[length - 1]) {
                    for (int i3 = 0; i3 < length2; i3++) {
                        dArr[i3] = ((double[][]) this.pieces)[length - 1][i3];
                    }
                    return;
                } else {
                    int i4 = 0;
                    while (i4 < length - 1) {
                        double[] dArr3 = this.time;
                        if (d == dArr3[i4]) {
                            for (int i5 = 0; i5 < length2; i5++) {
                                dArr[i5] = ((double[][]) this.pieces)[i4][i5];
                            }
                        }
                        int i6 = i4 + 1;
                        if (d < dArr3[i6]) {
                            double d3 = ((double) 1) - ((d - dArr3[i4]) / (dArr3[i6] - dArr3[i4]));
                            for (int i7 = 0; i7 < length2; i7++) {
                                double[] dArr4 = ((double[][]) this.pieces)[i4];
                                double d4 = dArr4[i7];
                                double[] dArr5 = ((double[][]) this.pieces)[i6];
                                dArr[i7] = (d4 * d3) + (dArr5[i7] * (1.0d - d3));
                            }
                            return;
                        }
                        i4 = i6;
                    }
                    return;
                }
        }
    }

    /**
     * First coordinate only; a NaN query gives NaN in mode 0 but 0.0 in mode 1, whose loop falls
     * through to the final return.
     */
    @Override // unnamed.AppUtils
    public final double getPositionValue(double d) {
        double d2;
        switch (this.mode) {
            case 0:
                AngleCalculator[] angleCalculatorArr = (AngleCalculator[]) this.pieces;
                double d3 = angleCalculatorArr[0].startOffset;
                if (d < d3) {
                    d = d3;
                } else if (d > angleCalculatorArr[angleCalculatorArr.length - 1].endPosition) {
                    d = angleCalculatorArr[angleCalculatorArr.length - 1].endPosition;
                }
                for (int i = 0; i < angleCalculatorArr.length; i++) {
                    AngleCalculator angleCalculator = angleCalculatorArr[i];
                    if (d <= angleCalculator.endPosition) {
                        if (angleCalculator.linear) {
                            d2 = angleCalculator.interpolateSpeed(d);
                        } else {
                            angleCalculator.setAngle(d);
                            AngleCalculator[] angleCalculatorArr2 = (AngleCalculator[]) this.pieces;
                            AngleCalculator angleCalculator2 = angleCalculatorArr2[i];
                            d2 = (angleCalculator2.xScale * angleCalculator2.sinValue) + angleCalculator2.xOffset;
                        }
                        return d2;
                    }
                }
                return Double.NaN;
            default:
                double[] dArr = this.time;
                int length = dArr.length;
                if (d <= dArr[0]) {
                    return ((double[][]) this.pieces)[0][0];
                }
                if (d >= dArr[length - 1]) {
                    return ((double[][]) this.pieces)[length - 1][0];
                }
                for (int i2 = 0; i2 < length - 1; i2++) {
                    double[] dArr2 = this.time;
                    if (d == dArr2[i2]) {
                        return ((double[][]) this.pieces)[i2][0];
                    }
                    int i3 = i2 + 1;
                    if (d < dArr2[i3]) {
                        double d4 = dArr2[i3];
                        double d5 = dArr2[i2];
                        // d6 weights the earlier row as in getPosition, here written as later*(1 -
                        // d6) + earlier*d6.
                        double d6 = ((double) 1) - ((d - d5) / (d4 - d5));
                        return (((double[][]) this.pieces)[i3][0] * (1.0d - d6)) + (((double[][]) this.pieces)[i2][0] * d6);
                    }
                }
                return 0.0d;
        }
    }

    /**
     * Leaves time and pieces null, so both must be assigned, with pieces as double[][], before any
     * getter is called.
     */
    public SplineCurveFit() {
        this.mode = 1;
    }
}
