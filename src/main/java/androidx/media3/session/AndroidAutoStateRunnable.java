/*
 * Captures an observer and a mode number so that a later run() call hands the observer to one of
 * three static methods on AndroidAutoConnectionStateObserver or its nested
 * AndroidAutoChangeReceiver.
 */
package androidx.media3.session;

public final class AndroidAutoStateRunnable implements Runnable {
    public final int mode;
    public final AndroidAutoConnectionStateObserver observer;

    public AndroidAutoStateRunnable(AndroidAutoConnectionStateObserver androidAutoConnectionStateObserver, int mode) {
        this.mode = mode;
        this.observer = androidAutoConnectionStateObserver;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Modes 0 and 1 pick the outer class's aO and a0, and every other value, negative ones
        // included, falls to the receiver's a0.
        switch (this.mode) {
            case 0:
                AndroidAutoConnectionStateObserver.aO(this.observer);
                return;
            case 1:
                AndroidAutoConnectionStateObserver.a0(this.observer);
                return;
            default:
                AndroidAutoConnectionStateObserver.AndroidAutoChangeReceiver.a0(this.observer);
                return;
        }
    }
}
