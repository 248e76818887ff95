/*
 * Consumes directional-pad presses, with the set of keys chosen by the mode given at construction.
 * Only ACTION_DOWN events (action 0) are consumed by returning true. Key-up events and every other
 * key return false, leaving them for other handlers.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

public final class DpadKeyListener implements View.OnKeyListener {
    public final int mode;

    public DpadKeyListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.mode) {
            // Mode 0 swallows DPAD_DOWN, DPAD_LEFT and DPAD_RIGHT (20, 21, 22) but lets DPAD_UP
            // (19) through.
            case 0:
                if (event.getAction() == 0) {
                    if (keyCode == 20) {
                        return true;
                    }
                    if (keyCode == 21) {
                        return true;
                    }
                    if (keyCode == 22) {
                        return true;
                    }
                }
                return false;
            // Every other mode also swallows DPAD_UP (19), so all four directions are consumed.
            default:
                if (event.getAction() == 0) {
                    if (keyCode == 19) {
                        return true;
                    }
                    if (keyCode == 20) {
                        return true;
                    }
                    if (keyCode == 21) {
                        return true;
                    }
                    if (keyCode == 22) {
                        return true;
                    }
                }
                return false;
        }
    }
}
