/*
 * Defers a call that needs a MediaSessionImpl and a ControllerInfo: both are stored with a mode at
 * construction, and run() passes them, in that order, to the static method the mode selects.
 */
package androidx.media3.session;

public final class ControllerActionRunnable implements Runnable {
    public final int mode;
    public final MediaSessionImpl impl;
    public final MediaSession.ControllerInfo info;

    public ControllerActionRunnable(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int mode) {
        this.mode = mode;
        this.impl = mediaSessionImpl;
        this.info = controllerInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only mode 0 leaves MediaSessionImpl, going to ConnectedControllersManager.aI, while
        // modes 1 to 8 map to separate MediaSessionImpl methods. Every value above 8 or below 0
        // goes to Al, so an unknown mode is not rejected but runs Al; a new mode needs its own
        // case before default.
        switch (this.mode) {
            case 0:
                ConnectedControllersManager.aI(this.impl, this.info);
                return;
            case 1:
                MediaSessionImpl.dO(this.impl, this.info);
                return;
            case 2:
                MediaSessionImpl.a1(this.impl, this.info);
                return;
            case 3:
                MediaSessionImpl.AI(this.impl, this.info);
                return;
            case 4:
                MediaSessionImpl.b1(this.impl, this.info);
                return;
            case 5:
                MediaSessionImpl.c0(this.impl, this.info);
                return;
            case 6:
                MediaSessionImpl.CO(this.impl, this.info);
                return;
            case 7:
                MediaSessionImpl.bO(this.impl, this.info);
                return;
            case 8:
                MediaSessionImpl.co(this.impl, this.info);
                return;
            default:
                MediaSessionImpl.Al(this.impl, this.info);
                return;
        }
    }
}
