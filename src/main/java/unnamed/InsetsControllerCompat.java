/*
 * Wraps a window insets controller in an implementation chosen by platform level and keeps it in
 * impl. Level 35 and up uses WindowInsetsControllerImpl, and levels 30 to 34 use
 * InsetsControllerApi30. Below 30, only the Window constructor applies, using
 * LegacyWindowInsetsController. Each gets a HolderWrapper around the controller or the view.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class InsetsControllerCompat {
    public final DelayHelper impl;

    /**
     * WindowInsetsController exists only from platform level 30, so this constructor has no legacy
     * branch.
     */
    public InsetsControllerCompat(WindowInsetsController controller) {
        if (Build.VERSION.SDK_INT >= 35) {
            this.impl = new WindowInsetsControllerImpl(controller, new HolderWrapper(controller));
        } else {
            this.impl = new InsetsControllerApi30(controller, new HolderWrapper(controller));
        }
    }

    public InsetsControllerCompat(Window window, View view) {
        HolderWrapper insetsControllerCompat = new HolderWrapper(view);
        if (Build.VERSION.SDK_INT >= 35) {
            InsetsControllerApi30 controllerImpl = new WindowInsetsControllerImpl(window.getInsetsController(), insetsControllerCompat);
            // The window-based paths also record the window on the implementation.
            controllerImpl.window = window;
            this.impl = controllerImpl;
        } else if (Build.VERSION.SDK_INT >= 30) {
            InsetsControllerApi30 controllerImpl = new InsetsControllerApi30(window.getInsetsController(), insetsControllerCompat);
            controllerImpl.window = window;
            this.impl = controllerImpl;
        } else {
            this.impl = new LegacyWindowInsetsController(window, insetsControllerCompat);
        }
    }
}
