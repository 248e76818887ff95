/*
 * Bundles an int, a payload object and a kind code so one small object can serve as a controller
 * task, a remote controller task or a consumer. Each run method switches on the kind code to
 * choose which static helper gets the payload, cast to the type that helper takes. accept ignores
 * the kind and always treats the payload as controller info. The two constructors differ only in
 * argument order.
 */
package androidx.media3.session;

import android.app.PendingIntent;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.util.Consumer;

import unnamed.k81;

public final class ptr
implements MediaControllerStub.ControllerTask,
MediaSessionImpl.RemoteControllerTask,
Consumer {
    public final int ao;
    public final Object al;
    public final int aI;

    public ptr(int sequence, Object payload, int kind) {
        this.ao = kind;
        this.aI = sequence;
        this.al = payload;
    }

    public ptr(Object payload, int sequence, int kind) {
        this.ao = kind;
        this.al = payload;
        this.aI = sequence;
    }

    @Override
    public void run(MediaControllerImplBase mediaControllerImplBase) {
        // Kind 0 falls through to the SessionError call after the switch; every other kind casts
        // the payload to PendingIntent, so a mismatched payload throws ClassCastException.
        switch (this.ao) {
            default: {
                MediaControllerStub.bo(this.aI, (PendingIntent)this.al, mediaControllerImplBase);
                return;
            }
            case 0: 
        }
        MediaControllerStub.A1(this.aI, (SessionError)this.al, mediaControllerImplBase);
    }

    @Override
    public void run(MediaSession.ControllerCb controllerCb, int n) {
        // Kind 3 passes a Timeline, kind 2 falls through to the PlayerWrapper call, and any other
        // kind casts the payload to MediaItem.
        switch (this.ao) {
            default: {
                MediaSessionImpl.PlayerListener.A1((MediaItem)this.al, this.aI, controllerCb, n);
                return;
            }
            case 3: {
                MediaSessionImpl.PlayerListener.Ao((Timeline)this.al, this.aI, controllerCb, n);
                return;
            }
            case 2: 
        }
        MediaSessionImpl.PlayerListener.bI(this.aI, (PlayerWrapper)this.al, controllerCb, n);
    }

    @Override
    public void accept(Object object) {
        // The kind code plays no part here; the payload must be a ControllerInfo and the argument
        // a k81, or the casts throw.
        k81 result = (k81)object;
        MediaSessionStub.Al((MediaSession.ControllerInfo)this.al, this.aI, result);
    }
}
