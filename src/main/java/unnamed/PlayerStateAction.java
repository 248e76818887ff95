package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * The layout mode is set before startMultiView so multiview starts in that mode. Kind 0 sets mode
 * 1 (side by side) and any other kind sets mode 2 (PiP).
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
                this.state.mode = 1;
                this.state.startMultiView(session, player, playWhenReady);
                return UnitValue.INSTANCE;
            default:
                this.state.mode = 2;
                this.state.startMultiView(session, player, playWhenReady);
                return UnitValue.INSTANCE;
        }
    }
}
