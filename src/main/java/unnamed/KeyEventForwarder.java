/*
 * Adapts an AlertDialog2 to KeyEventHandler by passing every key event to its dispatchKeyEvent and
 * returning that result.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyEventHandler {
    public final AlertDialog2 handler;

    public KeyEventForwarder(AlertDialog2 alertDialog2) {
        this.handler = alertDialog2;
    }

    @Override
    public final boolean onKeyEvent(KeyEvent keyEvent) {
        return this.handler.dispatchKeyEvent(keyEvent);
    }
}
