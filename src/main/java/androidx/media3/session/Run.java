/*
 * Holds three values and an int that each interface method forwards as ordinary data, not as a
 * branch selector. Each constructor fills the fields with the types that one of the two methods
 * casts back: the SessionCommand form serves accept and the MediaLibrarySessionImpl form serves
 * run.
 */
package androidx.media3.session;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.media3.common.util.Consumer;

public final class Run
implements Consumer, MediaSessionImpl.RemoteControllerTask {
    public final int mode;
    public final Object key;
    public final Object target;
    public final Object argument;

    /**
     * Fields for accept: target is the controller, key the command, argument the Bundle, and mode
     * is handed to ll unchanged.
     */
    public Run(int mode, SessionCommand sessionCommand, Bundle bundle, MediaControllerImplBase mediaControllerImplBase) {
        this.target = mediaControllerImplBase;
        this.key = sessionCommand;
        this.argument = bundle;
        this.mode = mode;
    }

    /**
     * Fields for run: key holds the String and argument the LibraryParams, and mode is passed to
     * e0 between them.
     */
    public Run(MediaLibrarySessionImpl mediaLibrarySessionImpl, String key, int mode, MediaLibraryService.LibraryParams libraryParams) {
        this.target = mediaLibrarySessionImpl;
        this.key = key;
        this.mode = mode;
        this.argument = libraryParams;
    }

    @Override
    public void accept(Object object) {
        // This cast throws ClassCastException before any field is read if the object is not a
        // MediaController.Listener.
        object = (MediaController.Listener)object;
        SessionCommand sessionCommand = (SessionCommand)this.key;
        Bundle bundle = (Bundle)this.argument;
        MediaControllerImplBase.ll((MediaControllerImplBase)this.target, sessionCommand, bundle, this.mode, (MediaController.Listener)object);
    }

    @Override
    public void run(MediaSession.ControllerCb controllerCb, int n) throws RemoteException {
        MediaLibrarySessionImpl.e0((MediaLibrarySessionImpl)this.target, (String)this.key, this.mode, (MediaLibraryService.LibraryParams)this.argument, controllerCb, n);
    }
}
