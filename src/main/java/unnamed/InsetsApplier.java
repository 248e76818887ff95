/*
 * Callback given a view, its window insets and a Bounds value; it returns insets.
 */
package unnamed;

import android.view.View;

public interface InsetsApplier {
    androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets, Bounds bounds);
}
