/*
 * Pairs a SessionCommands set with a Player.Commands set and forwards both, session commands
 * first, to MediaControllerStub.bO on the controller side or to MediaSessionImpl.Cl with the
 * callback and its int on the session side.
 */
package androidx.media3.session;

import android.os.RemoteException;

import androidx.media3.common.Player;

public final class tmp
implements MediaControllerStub.ControllerTask,
MediaSessionImpl.RemoteControllerTask {
    public final Player.Commands aI;
    public final SessionCommands ao;

    @Override
    public void run(MediaControllerImplBase mediaControllerImplBase) {
        MediaControllerStub.bO(this.ao, this.aI, mediaControllerImplBase);
    }

    @Override
    public void run(MediaSession.ControllerCb controllerCb, int n) throws RemoteException {
        MediaSessionImpl.Cl(this.ao, this.aI, controllerCb, n);
    }

    public tmp(SessionCommands sessionCommands, Player.Commands playerCommands) {
        this.ao = sessionCommands;
        this.aI = playerCommands;
    }
}
