/*
 * Stores a target and an argument so that run() can later make one of fourteen static calls chosen
 * by mode, spread over MediaSessionStub, MediaSessionService, MediaSessionImpl, the legacy session
 * and library stubs, MediaControllerStub, MediaControllerImplLegacy and MediaBrowser.Builder. Both
 * fields are Object and are cast to the chosen branch's types, so a mismatched pairing shows up
 * only when run() executes. Target is passed first and argument second in every branch.
 */
package androidx.media3.session;

import android.content.Intent;
import android.os.ResultReceiver;

import androidx.media3.session.legacy.MediaSessionCompat;

import java.util.ArrayList;

import unnamed.LicenseCallback;
import unnamed.k81;

public final class SessionActionRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object argument;

    public SessionActionRunnable(Object target, Object argument, int mode) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Modes 0 to 12 each have a branch, with mode 0 leaving the switch to reach the
        // MediaBrowser.Builder call at the end. Any value above 12 or below 0 takes the default
        // and calls MediaSessionStub.BI with a ControllerInfo.
        switch (this.mode) {
            default: {
                MediaSessionStub.BI((MediaSessionStub)this.target, (MediaSession.ControllerInfo)this.argument);
                return;
            }
            case 12: {
                MediaSessionStub.AO((MediaSessionStub)this.target, (IMediaController)this.argument);
                return;
            }
            case 11: {
                MediaSessionService.a0((MediaSessionImpl)this.target, (Intent)this.argument);
                return;
            }
            case 10: {
                MediaSessionLegacyStub.c1((MediaSessionLegacyStub.SessionTask)this.target, (MediaSession.ControllerInfo)this.argument);
                return;
            }
            case 9: {
                MediaSessionLegacyStub.Al((k81)this.target, (ResultReceiver)this.argument);
                return;
            }
            case 8: {
                MediaSessionImpl.bo((MediaSessionImpl)this.target, (LicenseCallback)this.argument);
                return;
            }
            case 7: {
                MediaSessionImpl.Co((MediaSessionImpl)this.target, (PlayerWrapper)this.argument);
                return;
            }
            case 6: {
                MediaLibraryServiceLegacyStub.BrowserLegacyCb.a0((MediaLibraryServiceLegacyStub.BrowserLegacyCb)this.target, (ArrayList)this.argument);
                return;
            }
            // Modes 4 and 5 both take a LicenseCallback target, with a k81 argument for AI here
            // and an ArrayList for AO below.
            case 5: {
                MediaLibraryServiceLegacyStub.AI((LicenseCallback)this.target, (k81)this.argument);
                return;
            }
            case 4: {
                MediaLibraryServiceLegacyStub.AO((LicenseCallback)this.target, (ArrayList)this.argument);
                return;
            }
            case 3: {
                MediaControllerStub.ao((MediaControllerImplBase)this.target, (MediaControllerStub.ControllerTask)this.argument);
                return;
            }
            case 2: {
                MediaControllerImplLegacy.c0((MediaControllerImplLegacy)this.target, (MediaControllerImplLegacy.ControllerInfo)this.argument);
                return;
            }
            case 1: {
                MediaControllerImplLegacy.al((MediaControllerImplLegacy)this.target, (MediaSessionCompat.Token)this.argument);
                return;
            }
            case 0: 
        }
        // Reached only for mode 0; target must be a MediaControllerHolder and argument the
        // MediaBrowser.
        MediaBrowser.Builder.a0((MediaControllerHolder)this.target, (MediaBrowser)this.argument);
    }
}
