package unnamed;

import android.view.View;

/**
 * Returns the insets to use for a view, given the incoming insets and bounds.
 */
public interface InsetsApplier {
    ViewInsets onApplyWindowInsets(View view, ViewInsets insets, Bounds bounds);
}
