/*
 * Adds an arc, drawn inside fixed bounds at mutable start and sweep angles, to a path kept in
 * transformed coordinates: it undoes the caller's matrix, appends the arc, then reapplies the
 * matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public final class ArcShape extends PathTransform {
    public static final RectF SCRATCH_RECT = new RectF();
    public float sweepAngle;
    public float startAngle;

    public final float left;

    public final float top;

    public final float right;

    public final float bottom;

    public ArcShape(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public final void transformPath(Matrix matrix, Path path) {
        Matrix matrix2 = this.matrix;
        matrix.invert(matrix2);
        path.transform(matrix2);
        RectF rectF = SCRATCH_RECT;
        rectF.set(this.left, this.top, this.right, this.bottom);
        // With forceMoveTo false, the arc is joined to the path's current point by a straight line
        // instead of starting a new contour.
        path.arcTo(rectF, this.startAngle, this.sweepAngle, false);
        path.transform(matrix);
    }
}
