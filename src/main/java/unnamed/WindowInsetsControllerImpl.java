/*
 * Thin subclass of InsetsControllerApi30 whose updateBars passes the inherited platform
 * WindowInsetsController to InsetsApiHelper.refreshBars.
 */
package unnamed;

import android.view.WindowInsetsController;

public final class WindowInsetsControllerImpl extends InsetsControllerApi30 {
    public WindowInsetsControllerImpl(WindowInsetsController windowInsetsController, HolderWrapper windowInsetsHolder) {
        super(windowInsetsController, windowInsetsHolder);
    }

    @Override
    public final void updateBars() {
        InsetsApiHelper.refreshBars(insetsController);
    }
}
