/*
 * Static helpers that forward to a canvas's disableZ and enableZ calls, one per direction.
 */
package unnamed;

import android.graphics.Canvas;

public abstract class CanvasZUtil {
    public static void disableCanvasZ(Canvas canvas) {
        canvas.disableZ();
    }

    public static void enableCanvasZ(Canvas canvas) {
        canvas.enableZ();
    }
}
