package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

/**
 * Zieht eine Linie nach (x, y) im untransformierten Koordinatenraum des Pfads.
 */
public final class LinePathSegment extends PathTransform {
    public float x;
    public float y;

    @Override
    public final void transformPath(Matrix  matrix, Path path) {
        Matrix matrix2 = this.matrix;
        // The path is mapped back to untransformed space, the line is added, and the transform is
        // then reapplied. Existing points end where they were.
        matrix.invert(matrix2);
        path.transform(matrix2);
        path.lineTo(this.x, this.y);
        path.transform(matrix);
    }
}
