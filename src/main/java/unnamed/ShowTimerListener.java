/*
 * When a dialog is shown, its timeout is passed to the debouncer's restart in milliseconds, so the
 * auto-close countdown starts only once the dialog appears on screen.
 */
package unnamed;

import android.content.DialogInterface;

/** Starts a dialog's auto-close timer (timeout in seconds) when the dialog is shown. */
public final class ShowTimerListener implements DialogInterface.OnShowListener {
    public final int timeoutSeconds;
    public final int kind;
    public final Debouncer debouncer;
    public final DialogViewHelper helper;

    public ShowTimerListener(int timeoutSeconds, int kind, Debouncer debouncer, DialogViewHelper helper) {
        this.timeoutSeconds = timeoutSeconds;
        this.kind = kind;
        this.debouncer = debouncer;
        this.helper = helper;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // The int seconds are multiplied by a long, so 30 gives 30000 ms with no int overflow.
        debouncer.restart(timeoutSeconds * 1000L);
    }
}
