/*
 * Handles the FAB-hidden event by moving the button horizontally to match the bar's alignment
 * mode, then starting the listener-driven follow-up.
 */
package unnamed;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabCallback extends HeaderNameUtil {
    public final BottomAppBar bottomAppBar;
    public final int fabAlignmentMode;

    public BottomAppBarFabCallback(BottomAppBar bottomAppBar2, int i) {
        this.bottomAppBar = bottomAppBar2;
        this.fabAlignmentMode = i;
    }

    @Override
    public final void onFabHidden(FloatingActionButton fabImpl) {
        int i = BottomAppBar.FI;
        // The value the bar gives for the stored mode becomes the button's horizontal translation
        // before the call below.
        float fabTranslationX = this.bottomAppBar.c1(this.fabAlignmentMode);

        fabImpl.setTranslationX(fabTranslationX);
        fabImpl.A1(new FabAnimationListener(this), true);
    }
}
