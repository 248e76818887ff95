/*
 * Abstract step that applies a Matrix to a Path; each instance also owns its own Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathTransform {
   public final Matrix matrix = new Matrix();

   public abstract void transformPath(Matrix matrix, Path path);
}
