package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

/**
 * Listener of one multiview tile's player: marks the slot ready once its player reaches
 * STATE_READY and then applies an audio swap that updateAudioLevels deferred for this slot.
 */
public final class TilePlayerListener implements Player.Listener {
    public final int index;
    public final ExoPlayer player;
    public final MultiViewManager manager;

    public TilePlayerListener(int index, ExoPlayer player, MultiViewManager manager) {
        this.index = index;
        this.player = player;
        this.manager = manager;
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        MultiViewManager m = this.manager;
        // A listener of a player that was replaced in the meantime no longer speaks for the slot.
        if (m.players[this.index] != this.player) {
            return;
        }
        m.readyFlags[this.index] = playbackState == Player.STATE_READY;
        if (playbackState == Player.STATE_READY && m.pendingAudioIndex == this.index) {
            ThemeProvider.logMultiview("Player[" + this.index + "] READY → applying deferred audio swap");
            m.updateAudioLevels();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        ThemeProvider.logMultiview("Player[" + this.index + "] error: " + error.getErrorCodeName() + " " + error.getMessage());
    }
}
