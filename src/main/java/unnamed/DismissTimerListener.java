/*
 * Cancels a dialog's auto-close debouncer when the dialog is dismissed, so a pending close cannot
 * fire after the dialog is gone.
 */
package unnamed;

import android.content.DialogInterface;

/** Stops a dialog's auto-close timer when the dialog closes. */
public final class DismissTimerListener implements DialogInterface.OnDismissListener {
    public final DialogViewHelper helper;
    public final Debouncer debouncer;
    public final int kind;

    public DismissTimerListener(DialogViewHelper helper, Debouncer debouncer, int kind) {
        this.helper = helper;
        this.debouncer = debouncer;
        this.kind = kind;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        debouncer.cancel();
    }
}
