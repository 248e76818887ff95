/*
 * Fixes a controller, two playback flags and a player state so that each MediaController.Listener
 * passed to accept receives them through MediaControllerImplBase.l1 when mode is 0 or EO for any
 * other mode.
 */
package androidx.media3.session;

import androidx.media3.common.util.Consumer;

public final class Try implements Consumer {
    public final int mode;
    public final MediaControllerImplBase controller;
    public final boolean isPlaying;
    public final boolean playWhenReady;
    public final int playerState;

    /**
     * Parameters arrive as playWhenReady then isPlaying, and both branches forward them in that
     * order, followed by playerState and the listener.
     */
    public Try(MediaControllerImplBase mediaControllerImplBase, boolean playWhenReady, boolean isPlaying, int playerState, int mode) {
        this.mode = mode;
        this.controller = mediaControllerImplBase;
        this.playWhenReady = playWhenReady;
        this.isPlaying = isPlaying;
        this.playerState = playerState;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object obj) {
        int i = this.mode;
        MediaController.Listener listener = (MediaController.Listener) obj;
        switch (i) {
            case 0:
                MediaControllerImplBase.l1(this.controller, this.playWhenReady, this.isPlaying, this.playerState, listener);
                return;
            default:
                MediaControllerImplBase.EO(this.controller, this.playWhenReady, this.isPlaying, this.playerState, listener);
                return;
        }
    }
}
