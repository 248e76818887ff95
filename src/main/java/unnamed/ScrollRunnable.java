package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.drasatix.player.R;

/**
 * Posted to a dialog window's decor view once it is laid out: a dialog_root taller than maxHeight
 * is capped at that height, and its scroll_root then takes the remaining height (weight 1), so
 * the content scrolls instead of overflowing the screen. (Same step as DeferredAction2's default
 * kind, which is not in the build.)
 */
public final class ScrollRunnable implements Runnable {
    public final Window window;
    public final int maxHeight;
    public final int kind;

    public ScrollRunnable(Window window, int maxHeight, int kind) {
        this.window = window;
        this.maxHeight = maxHeight;
        this.kind = kind;
    }

    @Override
    public final void run() {
        View dialogRoot = this.window.getDecorView().findViewById(R.id.dialog_root);
        if (dialogRoot == null || dialogRoot.getHeight() <= this.maxHeight) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = dialogRoot.getLayoutParams();
        layoutParams.height = this.maxHeight;
        dialogRoot.setLayoutParams(layoutParams);
        View scrollRoot = this.window.getDecorView().findViewById(R.id.scroll_root);
        if (scrollRoot != null) {
            ViewGroup.LayoutParams scrollParams = scrollRoot.getLayoutParams();
            if (scrollParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) scrollParams;
                linearParams.height = 0;
                linearParams.weight = 1.0f;
            }
            scrollRoot.setLayoutParams(scrollParams);
        }
    }
}
