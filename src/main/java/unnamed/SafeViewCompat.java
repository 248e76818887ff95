/*
 * Routes four view operations to helper classes and, when a helper call throws NoSuchMethodError,
 * clears a static flag so that operation becomes a silent no-op afterwards.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.view.View;

/**
 * A safe compatibility class that wraps risky platform API calls.
 */
public class SafeViewCompat extends ViewCompatImpl {

    /**
     * The flags are static, so one failure disables the operation for every instance for the rest
     * of the process; each starts true.
     */
    public static boolean zCompatSupported = true;
    public static boolean boundsSupported = true;
    public static boolean animationMatrixSupported = true;
    public static boolean transformMatrixSupported = true;

    @Override
    public void setViewVisibility(View view, int visibility) {
        // API 28 uses the base implementation
        if (Build.VERSION.SDK_INT == 28) {
            super.setViewVisibility(view, visibility);
            return;
        }
        if (!zCompatSupported) {
            return;
        }
        try {
            // The visibility argument is forwarded to LayerTypeHelper.setLayer unchanged.
            LayerTypeHelper.setLayer(view, visibility);
        } catch (NoSuchMethodError e) {
            // Only NoSuchMethodError is caught; any other error from the helper propagates to the
            // caller.
            zCompatSupported = false;
        }
    }

    public void applyTransformMatrix(View view, Matrix matrix) {
        if (!transformMatrixSupported) {
            return;
        }
        try {
            // transformMatrixToLocal here and transformMatrixToGlobal in applyAnimationMatrix
            // follow the same flag-and-catch pattern with separate flags.
            ViewMatrixHelper.transformMatrixToLocal(view, matrix);
        } catch (NoSuchMethodError e) {
            transformMatrixSupported = false;
        }
    }

    public void setBounds(View view, int left, int top, int right, int bottom) {
        if (!boundsSupported) {
            return;
        }
        try {
            ViewBounds.applyBounds(view, left, top, right, bottom);
        } catch (NoSuchMethodError e) {
            boundsSupported = false;
        }
    }

    public void applyAnimationMatrix(View view, Matrix matrix) {
        if (!animationMatrixSupported) {
            return;
        }
        try {
            ViewMatrixHelper.transformMatrixToGlobal(view, matrix);
        } catch (NoSuchMethodError e) {
            animationMatrixSupported = false;
        }
    }
}
