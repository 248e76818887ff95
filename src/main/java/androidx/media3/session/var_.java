/*
 * Holds a Bundle and a mode code for use as either a controller task or a remote controller task.
 * The controller path ignores the mode and always calls BO with the bundle; only the session path
 * switches on it.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;

public final class var_
implements MediaControllerStub.ControllerTask,
MediaSessionImpl.RemoteControllerTask {
    public final int ao;
    public final Bundle aI;

    public var_(int mode, Bundle bundle) {
        this.ao = mode;
        this.aI = bundle;
    }

    @Override
    public void run(MediaControllerImplBase mediaControllerImplBase) {
        MediaControllerStub.BO(this.aI, mediaControllerImplBase);
    }

    @Override
    public void run(MediaSession.ControllerCb controllerCb, int n) throws RemoteException {
        // Mode 2 calls C0, mode 1 falls through to Bl after the switch, and every other mode, 0
        // included, goes to al.
        switch (this.ao) {
            default: {
                MediaSessionImpl.al(this.aI, controllerCb, n);
                return;
            }
            case 2: {
                MediaSessionImpl.C0(this.aI, controllerCb, n);
                return;
            }
            case 1: 
        }
        MediaSessionImpl.Bl(this.aI, controllerCb, n);
    }
}
