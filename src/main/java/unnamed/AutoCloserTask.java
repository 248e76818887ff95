/*
 * Runnable that calls one of two static AutoCloser methods on the stored instance, picked by a
 * type code, so either call can be posted to a handler or executor.
 */
package unnamed;

import androidx.room.AutoCloser;

public final class AutoCloserTask implements Runnable {
    public final int type;
    public final AutoCloser autoCloser;

    public AutoCloserTask(AutoCloser autoCloser, int i) {
        this.type = i;
        this.autoCloser = autoCloser;
    }

    @Override
    public final void run() {
        // Type 0 calls a0; every other value, not just 1, falls through to aO.
        switch (this.type) {
            case 0:
                AutoCloser.a0(this.autoCloser);
                return;
            default:
                AutoCloser.aO(this.autoCloser);
                return;
        }
    }
}
