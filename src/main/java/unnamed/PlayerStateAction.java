package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * The phase is set before startPlayback so playback starts under the new phase. Kind 0 sets phase
 * 1 and any other kind sets phase 2.
 */
public final class PlayerStateAction implements ThunkSupplier {
    public final MultiViewManager state;
    public final Channel session;
    public final ExoPlayer player;
    public final boolean playWhenReady;
    public final int kind;

    public PlayerStateAction(MultiViewManager value, Channel channel, ExoPlayer player, boolean playWhenReady, int kind) {
        this.kind = kind;
        this.state = value;
        this.session = channel;
        this.player = player;
        this.playWhenReady = playWhenReady;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.phase = 1;
                this.state.startPlayback(session, player, playWhenReady);
                return UnitValue.INSTANCE;
            default:
                this.state.phase = 2;
                this.state.startPlayback(session, player, playWhenReady);
                return UnitValue.INSTANCE;
        }
    }
}
