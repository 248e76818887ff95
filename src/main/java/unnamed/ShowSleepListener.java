package unnamed;

import android.content.DialogInterface;

/**
 * Shown sleep-timer dialog: starts its auto-close timer and, when a timer is running (the holder
 * has the countdown), the once-a-second countdown.
 */
public final class ShowSleepListener implements DialogInterface.OnShowListener {
    public final int timeoutSeconds;
    public final DialogViewHelper helper;
    public final Debouncer debouncer;
    public final Holder countdown;

    public ShowSleepListener(int timeoutSeconds, DialogViewHelper helper, Debouncer debouncer, Holder countdown) {
        this.timeoutSeconds = timeoutSeconds;
        this.helper = helper;
        this.debouncer = debouncer;
        this.countdown = countdown;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        debouncer.restart(timeoutSeconds * 1000L);
        Object tick = countdown.element;
        if (tick instanceof Runnable) {
            helper.handler.postDelayed((Runnable) tick, 1000L);
        }
    }
}
