package unnamed;

import android.os.Handler;

/**
 * Auto-close timer of a dialog: restart posts the action after the given delay, dropping any
 * earlier pending run; cancel drops it.
 */
public final class Debouncer {
    public final Handler handler;
    public final Runnable action;

    public Debouncer(Handler handler, Runnable action) {
        this.handler = handler;
        this.action = action;
    }

    /** A delay of 0 or less only cancels, so the dialog stays open. */
    public final void restart(long delayMs) {
        handler.removeCallbacks(action);
        if (delayMs > 0) {
            handler.postDelayed(action, delayMs);
        }
    }

    public final void cancel() {
        handler.removeCallbacks(action);
    }
}
