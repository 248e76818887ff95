/*
 * Passes a scroll velocity to NestedScrollView, ignoring a LinkageError such as a missing method
 * in the running library.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class NestedScrollViewHelper {
    public static void setVelocity(NestedScrollView nestedScrollView, float f) {
        try {
            nestedScrollView.setFrameContentVelocity(f);
        } catch (LinkageError unused) {
        }
    }
}
