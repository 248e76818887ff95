/*
 * Binds a MediaSessionLegacyStub and a PlayerWrapper so that run() passes both to Bl when mode is
 * 0 and to A1 for any other mode.
 */
package androidx.media3.session;

public final class PlayerWrapperRunnable implements Runnable {
    public final int mode;
    public final MediaSessionLegacyStub stub;
    public final PlayerWrapper player;

    public PlayerWrapperRunnable(MediaSessionLegacyStub mediaSessionLegacyStub, PlayerWrapper playerWrapper, int mode) {
        this.mode = mode;
        this.stub = mediaSessionLegacyStub;
        this.player = playerWrapper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Both branches receive the stub first and the player second.
        switch (this.mode) {
            case 0:
                MediaSessionLegacyStub.Bl(this.stub, this.player);
                return;
            default:
                MediaSessionLegacyStub.A1(this.stub, this.player);
                return;
        }
    }
}
