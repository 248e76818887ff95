/*
 * Builds the matrix that maps a descendant view's local coordinates into the coordinate space of
 * an enclosing CoordinatorLayout. It recurses up to the layout first and then applies each level's
 * scroll, offset and transform on the way back down.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantMatrixUtils {
    public static final ThreadLocal matrixCache = new ThreadLocal();
    public static final ThreadLocal rectCache = new ThreadLocal();

    public static void calculateDescendantMatrix(CoordinatorLayout coordinatorLayout, View descendant, Matrix result) {
        ViewParent parent = descendant.getParent();
        if ((parent instanceof View) && parent != coordinatorLayout) {
            View view = (View) parent;
            // Recursing before this level's preTranslate/preConcat calls puts ancestor transforms
            // on the left of result, so a point is mapped by the child's own matrix and offset
            // first and by each ancestor after that. result is never reset, so callers pass in a
            // starting matrix.
            calculateDescendantMatrix(coordinatorLayout, view, result);
            result.preTranslate(-view.getScrollX(), -view.getScrollY());
        }
        result.preTranslate(descendant.getLeft(), descendant.getTop());
        Matrix matrix = descendant.getMatrix();
        // An identity matrix changes nothing, so concatenating it is skipped.
        if (matrix.isIdentity()) {
            return;
        }
        result.preConcat(matrix);
    }
}
