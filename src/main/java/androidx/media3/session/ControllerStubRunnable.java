/*
 * Holds a mode, an owner and three further objects so that run() can later make one of eleven
 * static calls across ConnectedControllersManager, the legacy library and session stubs,
 * MediaLibrarySessionImpl, MediaNotificationManager and MediaSessionStub. Every field is an Object
 * cast back to the type the chosen mode needs, so a mismatch between mode and arguments surfaces
 * only when run() executes, as a ClassCastException. The owner is passed first in every mode; in
 * mode 8 and the default it is a MediaSessionImpl handed to MediaSessionStub methods.
 */
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.Consumer;
import androidx.media3.session.legacy.MediaBrowserServiceCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.LicenseCallback;
import unnamed.k81;

public final class ControllerStubRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object subject;
    public final Object subjectReset;
    public final Object subjectLatest;

    /**
     * Fixes mode 0; firstFlag goes to subject, record to subjectReset and secondFlag to
     * subjectLatest, which run() passes to ConnectedControllersManager.a0 as firstFlag, record,
     * secondFlag.
     */
    public ControllerStubRunnable(ConnectedControllersManager manager, AtomicBoolean firstFlag,
            ConnectedControllersManager.ConnectedControllerRecord record, AtomicBoolean secondFlag) {
        this.mode = 0;
        this.owner = manager;
        this.subject = firstFlag;
        this.subjectReset = record;
        this.subjectLatest = secondFlag;
    }

    /**
     * For modes 1 to 9 the second, third and fourth parameters reach the target method in that
     * same order. The default branch passes subjectLatest before subject, so for any other mode
     * the second parameter must be the MediaItemPlayerTask and the third the ControllerInfo, while
     * gl receives the ControllerInfo first.
     */
    public ControllerStubRunnable(Object owner, Object subject, Object subjectLatest, Object subjectReset, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.subject = subject;
        this.subjectLatest = subjectLatest;
        this.subjectReset = subjectReset;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Modes 1 and 2 differ only in the third slot, a Bundle for aO and a
        // MediaBrowserServiceCompat.Result for Al, and both pass the String last.
        switch (this.mode) {
            case 0:
                ConnectedControllersManager.a0((ConnectedControllersManager) this.owner, (AtomicBoolean) this.subject, (ConnectedControllersManager.ConnectedControllerRecord) this.subjectReset, (AtomicBoolean) this.subjectLatest);
                return;
            case 1:
                MediaLibraryServiceLegacyStub mediaLibraryServiceLegacyStub = (MediaLibraryServiceLegacyStub) this.owner;
                MediaSession.ControllerInfo controllerInfo = (MediaSession.ControllerInfo) this.subject;
                MediaLibraryServiceLegacyStub.aO(mediaLibraryServiceLegacyStub, controllerInfo, (Bundle) this.subjectLatest, (String) this.subjectReset);
                return;
            case 2:
                MediaLibraryServiceLegacyStub legacyStub = (MediaLibraryServiceLegacyStub) this.owner;
                MediaSession.ControllerInfo resultControllerInfo = (MediaSession.ControllerInfo) this.subject;
                MediaLibraryServiceLegacyStub.Al(legacyStub, resultControllerInfo, (MediaBrowserServiceCompat.Result) this.subjectLatest, (String) this.subjectReset);
                return;
            case 3:
                MediaLibrarySessionImpl.Dl((MediaLibrarySessionImpl) this.owner, (k81) this.subject, (MediaSession.ControllerInfo) this.subjectLatest, (String) this.subjectReset);
                return;
            case 4:
                MediaNotificationManager.A0((MediaNotificationManager) this.owner, (MediaController) this.subject, (String) this.subjectLatest, (Bundle) this.subjectReset);
                return;
            case 5:
                MediaNotificationManager.AO((MediaNotificationManager) this.owner, (k81) this.subject, (MediaNotificationManager.MediaControllerListener) this.subjectLatest, (MediaSession) this.subjectReset);
                return;
            case 6:
                MediaSessionLegacyStub.ControllerLegacyCbForBroadcast.a0((MediaSessionLegacyStub.ControllerLegacyCbForBroadcast) this.owner, (AtomicInteger) this.subject, (List) this.subjectLatest, (ArrayList) this.subjectReset);
                return;
            case 7:
                MediaSessionServiceLegacyStub.a0((MediaSessionServiceLegacyStub) this.owner, (AtomicReference) this.subject, (MediaSession.ControllerInfo) this.subjectLatest, (ConditionVariable) this.subjectReset);
                return;
            case 8:
                MediaSessionImpl mediaSessionImpl = (MediaSessionImpl) this.owner;
                MediaSessionStub.GO(mediaSessionImpl, (LicenseCallback) this.subject, (Consumer) this.subjectLatest, (k81) this.subjectReset);
                return;
            case 9:
                MediaSessionStub mediaSessionStub = (MediaSessionStub) this.owner;
                MediaSession.ControllerInfo stubControllerInfo = (MediaSession.ControllerInfo) this.subject;
                MediaSessionStub.e1(mediaSessionStub, stubControllerInfo, (MediaSessionImpl) this.subjectLatest, (IMediaController) this.subjectReset);
                return;
            default:
                // Reached for any mode above 9 or below 0.
                MediaSessionStub.gl((MediaSessionImpl) this.owner, (MediaSession.ControllerInfo) this.subjectLatest, (MediaSessionStub.MediaItemPlayerTask) this.subject, (List) this.subjectReset);
                return;
        }
    }
}
