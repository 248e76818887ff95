package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Every key pressed in a dialog restarts its auto-close timer, so the dialog stays open while it
 * is used. The key itself is not consumed.
 */
public final class KeyTimerListener implements DialogInterface.OnKeyListener {
    public final int timeoutSeconds;
    public final int kind;
    public final Debouncer debouncer;
    public final DialogViewHelper helper;

    public KeyTimerListener(int timeoutSeconds, int kind, Debouncer debouncer, DialogViewHelper helper) {
        this.timeoutSeconds = timeoutSeconds;
        this.kind = kind;
        this.debouncer = debouncer;
        this.helper = helper;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            debouncer.restart(timeoutSeconds * 1000L);
        }
        return false;
    }
}
