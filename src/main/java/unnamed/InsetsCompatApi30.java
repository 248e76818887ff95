/*
 * Wraps platform WindowInsets for the insets API at level 30. Type masks are converted with
 * InsetsTypes.toPlatform before the platform insets are queried, and insets are converted back
 * into Insets2.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsCompatApi30 extends CachedWindowInsets {
    public static final ff3 CONSUMED_INSETS;

    static {
        // Shared instance that wraps the platform's WindowInsets.CONSUMED, created with a null
        // first argument.
        CONSUMED_INSETS = ff3.applyToView(null, WindowInsets.CONSUMED);
    }

    public InsetsCompatApi30(ff3 windowInsetsCompat, WindowInsets windowInsets) {
        super(windowInsetsCompat, windowInsets);
    }

    @Override
    public Insets2 getInsets(int i) {
        return Insets2.fromPlatform(this.platformInsets.getInsets(InsetsTypes.toPlatform(i)));
    }

    @Override
    public final void onAttached(View view) {
    }

    @Override
    public boolean isVisible(int i) {
        return this.platformInsets.isVisible(InsetsTypes.toPlatform(i));
    }
}
