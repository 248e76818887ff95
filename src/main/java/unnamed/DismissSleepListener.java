/*
 * Stops a closed sleep-timer dialog from changing later: its auto-close debouncer is cancelled,
 * and any pending countdown tick is removed from the helper's handler.
 */
package unnamed;

import android.content.DialogInterface;

/** Closed sleep-timer dialog: stops its auto-close timer and its countdown. */
public final class DismissSleepListener implements DialogInterface.OnDismissListener {
    public final DialogViewHelper helper;
    public final Debouncer debouncer;
    public final Holder countdown;

    public DismissSleepListener(DialogViewHelper helper, Debouncer debouncer, Holder countdown) {
        this.helper = helper;
        this.debouncer = debouncer;
        this.countdown = countdown;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        debouncer.cancel();
        Object tick = countdown.element;
        // The holder may be empty or hold a non-Runnable, and then there is nothing to remove.
        if (tick instanceof Runnable) {
            helper.handler.removeCallbacks((Runnable) tick);
        }
    }
}
