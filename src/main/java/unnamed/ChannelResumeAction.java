package unnamed;

import androidx.media3.common.Player;

/**
 * The two non-resume buttons of the channel resume dialog (PlaybackManager2.showChannelResumeDialog):
 * kind 0 "start over" plays the channel from the beginning, kind 1 (dialog dismissed) continues
 * playback where the player was paused for the dialog.
 */
public final class ChannelResumeAction implements ThunkSupplier {
    public final PlaybackManager2 owner;
    public final String key;
    public final long channelId;
    public final int kind;

    public ChannelResumeAction(PlaybackManager2 owner, String key, long channelId, int kind) {
        this.owner = owner;
        this.key = key;
        this.channelId = channelId;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Player player = owner.player;
        if (player != null) {
            if (kind == 0) {
                player.seekTo(0L);
            }
            player.play();
        }
        return UnitValue.INSTANCE;
    }
}
