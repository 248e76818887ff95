/*
 * Packs an owner and four more objects with a mode so that run() can later call one of four static
 * methods on ConnectedControllersManager, MediaLibraryServiceLegacyStub or
 * MediaNotificationManager. The fields are typed Object and cast back in run(), so a mismatch
 * between mode and constructor arguments shows up only then, as a ClassCastException. The field
 * names carry no meaning beyond the slot each argument occupies.
 */
package androidx.media3.session;

import android.os.Bundle;

import androidx.media3.common.util.ConditionVariable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.LicenseCallback;
import unnamed.ly0;

public final class ControllerManagerRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object initialSubject;
    public final Object subjectLatest;
    public final Object subjectReset;
    public final Object subject;

    /**
     * Fixes mode 0 and stores record in subjectReset and recordFlag in subject, so run() passes
     * command, commandFlag, record and recordFlag to ConnectedControllersManager.aO in that
     * parameter order.
     */
    public ControllerManagerRunnable(ConnectedControllersManager manager, ConnectedControllersManager.AsyncCommand command,
            AtomicBoolean commandFlag, ConnectedControllersManager.ConnectedControllerRecord record, AtomicBoolean recordFlag) {
        this.mode = 0;
        this.owner = manager;
        this.initialSubject = command;
        this.subjectLatest = commandFlag;
        this.subjectReset = record;
        this.subject = recordFlag;
    }

    /**
     * Parameters two to five are assigned so that, in every mode, they reach the target method in
     * the order given here; subject is filled from the fourth parameter and subjectReset from the
     * fifth. For example, mode 1 takes (stub, AtomicInteger, ly0, ArrayList, LicenseCallback), and
     * run() calls a1 with that same order.
     */
    public ControllerManagerRunnable(Object owner, Object initialSubject, Object subjectLatest, Object subject, Object subjectReset, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.initialSubject = initialSubject;
        this.subjectLatest = subjectLatest;
        this.subject = subject;
        this.subjectReset = subjectReset;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Modes 0, 1 and 2 are explicit. Any other value runs MediaNotificationManager.al, which
        // expects a MediaSession, String, Bundle and MediaController in slots two to five.
        switch (this.mode) {
            case 0:
                AtomicBoolean atomicBoolean = (AtomicBoolean) this.subject;
                ConnectedControllersManager.aO((ConnectedControllersManager) this.owner, (ConnectedControllersManager.AsyncCommand) this.initialSubject, (AtomicBoolean) this.subjectLatest, (ConnectedControllersManager.ConnectedControllerRecord) this.subjectReset, atomicBoolean);
                return;
            case 1:
                ArrayList arrayList = (ArrayList) this.subject;
                LicenseCallback licenseCallback = (LicenseCallback) this.subjectReset;
                AtomicInteger atomicInteger = (AtomicInteger) this.initialSubject;
                ly0 items = (ly0) this.subjectLatest;
                MediaLibraryServiceLegacyStub.a1((MediaLibraryServiceLegacyStub) this.owner, atomicInteger, items, arrayList, licenseCallback);
                return;
            case 2:
                ConditionVariable conditionVariable = (ConditionVariable) this.subjectReset;
                AtomicReference atomicReference = (AtomicReference) this.initialSubject;
                MediaSession.ControllerInfo controllerInfo = (MediaSession.ControllerInfo) this.subjectLatest;
                MediaLibraryServiceLegacyStub.bl((MediaLibraryServiceLegacyStub) this.owner, atomicReference, controllerInfo, (MediaLibraryService.LibraryParams) this.subject, conditionVariable);
                return;
            default:
                MediaController mediaController = (MediaController) this.subjectReset;
                MediaSession mediaSession = (MediaSession) this.initialSubject;
                String str = (String) this.subjectLatest;
                MediaNotificationManager.al((MediaNotificationManager) this.owner, mediaSession, str, (Bundle) this.subject, mediaController);
                return;
        }
    }
}
