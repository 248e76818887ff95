/*
 * Maps a position to an angle between 0 and π/2 through an easing table, and derives the x
 * coordinate of the matching point on an ellipse, scaled to wheelRadius. It also interpolates
 * speed and height linearly. setAngle has to run before getX, because getX reads the sine and
 * cosine that setAngle stores.
 */
package unnamed;

public final class AngleCalculator {
    public static final double[] ANGLE_TABLE = new double[91];
    public double endPosition;
    public double scaleFactor;
    public double startOffset;
    public double wheelRadius;
    public double radiusX;
    public double radiusY;
    public double originX;
    public double spanY;
    public boolean reversed;
    public boolean enabled;
    public double cosValue;
    public double[] easingTable;
    public double endHeight;
    public double endSpeed;
    public double minValue;
    public double sinValue;
    public double startHeight;
    public double startSpeed;

    public final double getX() {
        double x = this.radiusX * this.cosValue;
        double y = -this.radiusY * this.sinValue;
        double mag = Math.hypot(x, y);
        // Rescales the ellipse point to length wheelRadius and returns its x component, negated
        // when reversed.
        return (this.reversed ? -x : x) * (this.wheelRadius / mag);
    }

    public final void setAngle(double angle) {
        // Maps the position to the range 0 to 1: its distance from startOffset, or from
        // endPosition when reversed, times scaleFactor. Values outside the range are clamped.
        double normVal = ((this.reversed ? this.endPosition - angle : angle - this.startOffset) * this.scaleFactor);
        double eased;
        if (normVal <= 0.0) {
            eased = 0.0;
        } else if (normVal >= 1.0) {
            eased = 1.0;
        } else {
            // Linear interpolation between neighbouring entries of the easing table
            double[] table = this.easingTable;
            // With a 5-entry table and normVal 0.6, scaled is 2.4 and index is 2, so eased is t[2]
            // + 0.4·(t[3] − t[2]).
            double scaled = normVal * (table.length - 1);
            int index = (int) scaled;
            double start = table[index];
            eased = (table[index + 1] - start) * (scaled - index) + start;
        }
        // Turns the eased value from 0 to 1 into an angle from 0 to π/2 radians.
        double angularSpan = eased * 1.5707963267948966;
        this.sinValue = Math.sin(angularSpan);
        this.cosValue = Math.cos(angularSpan);
    }

    public final double interpolateSpeed(double t) {
        double ratio = (t - this.startOffset) * this.scaleFactor;
        // The result is endSpeed at ratio 0 and startSpeed at ratio 1. Unlike setAngle, the ratio
        // is not clamped.
        return (this.startSpeed - this.endSpeed) * ratio + this.endSpeed;
    }

    public final double interpolateHeight(double t) {
        double ratio = (t - this.startOffset) * this.scaleFactor;
        // The result goes from startHeight at ratio 0 to endHeight at ratio 1, also unclamped.
        return ((this.endHeight - this.startHeight) * ratio) + this.startHeight;
    }
}
