/*
 * Static wrappers that pass a Matrix straight to a View's animation-matrix setter and to its
 * global and local transform methods, adding nothing else.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public abstract class ViewMatrixHelper {

    public static void setAnimationMatrix(View view, Matrix matrix) {
        view.setAnimationMatrix(matrix);
    }

    public static void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    public static void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
