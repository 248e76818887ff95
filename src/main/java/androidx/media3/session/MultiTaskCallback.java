/*
 * Implements seven callback interfaces and uses one mode number to pick, inside whichever
 * interface method is called, the static method that receives the stored target and argument. Each
 * method reads mode on its own, so a mode has meaning only for the interface it is called through;
 * mode 19 selects cO in run(impl, info, n), but in accept it would fall to the default branch. Two
 * of the methods ignore mode altogether. Both fields are Object and are cast per branch, so a
 * wrong pairing fails with ClassCastException at call time.
 */
package androidx.media3.session;

import android.app.PendingIntent;
import android.os.RemoteException;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Rating;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.session.legacy.MediaDescriptionCompat;

public final class MultiTaskCallback
implements Consumer,
MediaControllerImplBase.RemoteSessionTask,
ListenerSet.Event,
MediaControllerStub.ControllerTask,
MediaSessionImpl.RemoteControllerTask,
MediaSessionLegacyStub.SessionTask,
MediaSessionStub.SessionTask {
    public final int mode;
    public final Object target;
    public final Object argument;

    /**
     * Target goes first and argument second in every branch except mode 19's cO call, followed by
     * the interface method's own parameters.
     */
    public MultiTaskCallback(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Sets mode 19 and stores the String in argument and the Rating in target, the reverse of the
     * parameter order. run(impl, info, n) then passes the String first and the Rating second, so
     * cO receives them in the constructor's order.
     */
    public MultiTaskCallback(String string, Rating rating) {
        this.mode = 19;
        this.argument = string;
        this.target = rating;
    }

    @Override
    public Object run(MediaSessionImpl impl, MediaSession.ControllerInfo controllerInfo, int n) {
        // Mode 20 goes to Bl, mode 19 breaks out of the switch to the cO call below, and every
        // other mode goes to C0 with a MediaItemPlayerTask; each branch returns what the callee
        // returns.
        switch (this.mode) {
            default: {
                return MediaSessionStub.C0((MediaSessionStub.SessionTask)this.target, (MediaSessionStub.MediaItemPlayerTask)this.argument, impl, controllerInfo, n);
            }
            case 20: {
                return MediaSessionStub.Bl((MediaSessionStub.SessionTask)this.target, (MediaSessionStub.MediaItemsWithStartPositionPlayerTask)this.argument, impl, controllerInfo, n);
            }
            case 19: 
        }
        return MediaSessionStub.cO((String)this.argument, (Rating)this.target, impl, controllerInfo, n);
    }

    @Override
    public void run(MediaSession.ControllerCb controllerCb, int n) {
        // Mode is not consulted here; both fields must hold PlayerWrapper instances.
        MediaSessionImpl.Ao((PlayerWrapper)this.target, (PlayerWrapper)this.argument, controllerCb, n);
    }

    @Override
    public void run(MediaControllerImplBase mediaControllerImplBase) {
        // Mode is not consulted here; target must be a PlayerInfo and argument its
        // BundlingExclusions.
        MediaControllerStub.b1((PlayerInfo)this.target, (PlayerInfo.BundlingExclusions)this.argument, mediaControllerImplBase);
    }

    @Override
    public void run(IMediaSession iMediaSession, int n) throws RemoteException {
        // Modes 1 to 4 carry TrackSelectionParameters, a Rating, PlaybackParameters or a Surface,
        // and any other mode treats argument as MediaMetadata for EI. The method declares
        // RemoteException, so any the callees throw reach the caller.
        switch (this.mode) {
            case 1: {
                MediaControllerImplBase.gI((MediaControllerImplBase)this.target, (TrackSelectionParameters)this.argument, iMediaSession, n);
                return;
            }
            case 2: {
                MediaControllerImplBase.Hl((MediaControllerImplBase)this.target, (Rating)this.argument, iMediaSession, n);
                return;
            }
            case 3: {
                MediaControllerImplBase.Il((MediaControllerImplBase)this.target, (PlaybackParameters)this.argument, iMediaSession, n);
                return;
            }
            case 4: {
                MediaControllerImplBase.B1((MediaControllerImplBase)this.target, (Surface)this.argument, iMediaSession, n);
                return;
            }
            default: {
                MediaControllerImplBase.EI((MediaControllerImplBase)this.target, (MediaMetadata)this.argument, iMediaSession, n);
            }
        }
    }

    @Override
    public void run(MediaSession.ControllerInfo controllerInfo) {
        // Mode 14 passes a Rating to B0, mode 15 leaves the switch for the C0 call with a
        // MediaDescriptionCompat, and every other mode treats argument as a CommandButton for B1.
        switch (this.mode) {
            default: {
                MediaSessionLegacyStub.B1((MediaSessionLegacyStub)this.target, (CommandButton)this.argument, controllerInfo);
                return;
            }
            case 14: {
                MediaSessionLegacyStub.B0((MediaSessionLegacyStub)this.target, (Rating)this.argument, controllerInfo);
                return;
            }
            case 15: 
        }
        MediaSessionLegacyStub.C0((MediaSessionLegacyStub)this.target, (MediaDescriptionCompat)this.argument, controllerInfo);
    }

    @Override
    public void accept(Object object) {
        // The accepted object must be a PlayerWrapper for modes 17, 18 and the Surface default, a
        // MediaController.Listener for modes 7, 8, 9 and 11, and a MediaBrowser.Listener for mode
        // 0, which leaves the switch to reach the call below.
        switch (this.mode) {
            default: {
                MediaSessionStub.c0((MediaSessionStub)this.target, (Surface)this.argument, (PlayerWrapper)object);
                return;
            }
            case 18: {
                MediaSessionStub.gI((MediaSessionStub)this.target, (MediaSession.ControllerInfo)this.argument, (PlayerWrapper)object);
                return;
            }
            case 17: {
                MediaSessionStub.Eo((MediaSessionStub)this.target, (TrackSelectionParameters)this.argument, (PlayerWrapper)object);
                return;
            }
            case 11: {
                MediaControllerImplLegacy.B0((MediaControllerImplLegacy)this.target, (MediaControllerImplLegacy.LegacyPlayerInfo)this.argument, (MediaController.Listener)object);
                return;
            }
            case 9: {
                MediaControllerImplBase.DO((MediaControllerImplBase)this.target, (SessionCommands)this.argument, (MediaController.Listener)object);
                return;
            }
            case 8: {
                MediaControllerImplBase.II((MediaControllerImplBase)this.target, (SessionError)this.argument, (MediaController.Listener)object);
                return;
            }
            case 7: {
                MediaControllerImplBase.tRy((MediaControllerImplBase)this.target, (PendingIntent)this.argument, (MediaController.Listener)object);
                return;
            }
            case 0: 
        }
        MediaBrowserImplLegacy$2.a0((MediaBrowserImplLegacy$2)this.target, (String)this.argument, (MediaBrowser.Listener)object);
    }

    @Override
    public void invoke(Object object) {
        // Mode 5 and every mode other than 6 reach the same b1 call; only mode 6 differs, passing
        // a MediaItem target to GI. Argument is an Integer in each branch.
        switch (this.mode) {
            default: {
                MediaControllerImplLegacy.b1((MediaControllerImplLegacy.ControllerInfo)this.target, (Integer)this.argument, (Player.Listener)object);
                return;
            }
            case 6: {
                MediaControllerImplBase.GI((MediaItem)this.target, (Integer)this.argument, (Player.Listener)object);
                return;
            }
            case 5: 
        }
        MediaControllerImplLegacy.b1((MediaControllerImplLegacy.ControllerInfo)this.target, (Integer)this.argument, (Player.Listener)object);
    }
}
