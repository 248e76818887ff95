/*
 * Base for shadow drawing steps: each instance owns its own matrix, while one identity matrix is
 * shared by all.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class MatrixTransform {
    public static final Matrix IDENTITY_MATRIX = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix matrix, ShadowPaints shadowPaints, int i, Canvas canvas);
}
