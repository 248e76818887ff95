/*
 * Captures an int code, a SessionCommand and two Bundles and passes them in constructor order to
 * MediaControllerStub.aI on the controller side or to MediaSessionImpl.B1, followed by the
 * callback and its int, on the session side. The same four field values serve both paths.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;

public final class val
implements MediaControllerStub.ControllerTask,
MediaSessionImpl.RemoteControllerTask {
    public final SessionCommand aI;
    public final int ao;
    public final Bundle al;
    public final Bundle a1;

    @Override
    public void run(MediaControllerImplBase mediaControllerImplBase) {
        MediaControllerStub.aI(this.ao, this.aI, this.al, this.a1, mediaControllerImplBase);
    }

    @Override
    public void run(MediaSession.ControllerCb controllerCb, int n) throws RemoteException {
        MediaSessionImpl.B1(this.ao, this.aI, this.al, this.a1, controllerCb, n);
    }

    public val(int commandCode, SessionCommand command, Bundle commandExtras, Bundle commandReturn) {
        this.ao = commandCode;
        this.aI = command;
        this.al = commandExtras;
        this.a1 = commandReturn;
    }
}
