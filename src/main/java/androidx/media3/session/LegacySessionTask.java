/*
 * Binds a MediaSessionLegacyStub and a timestamp to a SessionTask, so the ControllerInfo given to
 * run() completes a call to aO when mode is 0 or to b0 for any other mode.
 */
package androidx.media3.session;

public final class LegacySessionTask implements MediaSessionLegacyStub.SessionTask {
    public final int mode;
    public final MediaSessionLegacyStub stub;
    public final long timestamp;

    public LegacySessionTask(MediaSessionLegacyStub mediaSessionLegacyStub, long timestamp, int mode) {
        this.mode = mode;
        this.stub = mediaSessionLegacyStub;
        this.timestamp = timestamp;
    }

    @Override // androidx.media3.session.MediaSessionLegacyStub.SessionTask
    public final void run(MediaSession.ControllerInfo controllerInfo) {
        // The timestamp is stored at construction and passed as the second argument in both
        // branches.
        switch (this.mode) {
            case 0:
                MediaSessionLegacyStub.aO(this.stub, this.timestamp, controllerInfo);
                return;
            default:
                MediaSessionLegacyStub.b0(this.stub, this.timestamp, controllerInfo);
                return;
        }
    }
}
