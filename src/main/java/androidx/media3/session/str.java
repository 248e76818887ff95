/*
 * Carries one Player.Commands value and forwards it unchanged to MediaControllerStub.A0 on the
 * controller side or to MediaSessionImpl.dI, with the callback and its int, on the session side.
 */
package androidx.media3.session;

import android.os.RemoteException;

import androidx.media3.common.Player;

public final class str
implements MediaControllerStub.ControllerTask,
MediaSessionImpl.RemoteControllerTask {
    public final Player.Commands ao;

    @Override
    public void run(MediaControllerImplBase mediaControllerImplBase) {
        MediaControllerStub.A0(this.ao, mediaControllerImplBase);
    }

    @Override
    public void run(MediaSession.ControllerCb controllerCb, int n) throws RemoteException {
        MediaSessionImpl.dI(this.ao, controllerCb, n);
    }

    public str(Player.Commands commands) {
        this.ao = commands;
    }
}
