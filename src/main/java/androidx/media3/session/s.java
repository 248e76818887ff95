/*
 * Wraps another session task with a mode code and, when run, hands it to one of two static
 * MediaSessionStub helpers. Mode 0 casts the session to MediaLibrarySessionImpl first and throws
 * on a plain session; any other mode passes it on uncast.
 */
package androidx.media3.session;

public final class s
implements MediaSessionStub.SessionTask {
    public final int ao;
    public final MediaSessionStub.SessionTask aI;

    public s(MediaSessionStub.SessionTask sessionTask, int mode) {
        this.ao = mode;
        this.aI = sessionTask;
    }

    @Override
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int n) {
        switch (this.ao) {
            default: {
                return MediaSessionStub.fl(this.aI, mediaSessionImpl, controllerInfo, n);
            }
            case 0: 
        }
        return MediaSessionStub.dO(this.aI, (MediaLibrarySessionImpl)mediaSessionImpl, controllerInfo, n);
    }
}
