/*
 * Holds a media ID, library params and a mode code, and on run passes all three with the session,
 * cast to MediaLibrarySessionImpl, to a MediaSessionStub helper. Mode 0 selects cI and every other
 * mode selects d0; both paths need a library session, so a plain one makes the cast throw.
 */
package androidx.media3.session;

public final class t
implements MediaSessionStub.SessionTask {
    public final int ao;
    public final String aI;
    public final MediaLibraryService.LibraryParams al;

    public t(String mediaId, int mode, MediaLibraryService.LibraryParams libraryParams) {
        this.ao = mode;
        this.aI = mediaId;
        this.al = libraryParams;
    }

    @Override
    public final Object run(MediaSessionImpl mediaSessionImpl, MediaSession.ControllerInfo controllerInfo, int n) {
        switch (this.ao) {
            default: {
                return MediaSessionStub.d0(this.aI, this.al, (MediaLibrarySessionImpl)mediaSessionImpl, controllerInfo, n);
            }
            case 0: 
        }
        return MediaSessionStub.cI(this.aI, this.al, (MediaLibrarySessionImpl)mediaSessionImpl, controllerInfo, n);
    }
}
