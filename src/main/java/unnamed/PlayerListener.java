package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Iterator;
import java.util.List;

/**
 * Watches one player of the multi-view pair. It logs its events and keeps the manager's per-player
 * ready flag current.
 */
public final class PlayerListener implements Player.Listener {
    public final int playerIndex;
    public final ExoPlayer player;
    public final MultiViewManager owner;

    public PlayerListener(int i, ExoPlayer exoPlayer, MultiViewManager multiViewManager) {
        this.playerIndex = i;
        this.player = exoPlayer;
        this.owner = multiViewManager;
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        ThemeProvider.logMultiview("Player[" + this.playerIndex + "] " + ThemeProvider.describePlayer(this.player) + " isPlaying=" + z);
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        ExoPlayer exoPlayer;
        int i2;
        String intToStringOr;
        String str;
        // Media3 state values: 1 IDLE, 2 BUFFERING, 3 READY, 4 ENDED. Other values log as "?"
        // and the number.
        if (i != 4) {
            if (i == 3) {
                intToStringOr = "READY";
            } else if (i == 2) {
                intToStringOr = "BUFFERING";
            } else if (i == 1) {
                intToStringOr = "IDLE";
            } else {
                intToStringOr = HashUtils.withPrefix(i, "?");
            }
            exoPlayer = this.player;
            str = intToStringOr;
            i2 = i;
        } else {
            i2 = i;
            exoPlayer = this.player;
            str = "ENDED";
        }
        ThemeProvider.logMultiview("Player[" + this.playerIndex + "] " + ThemeProvider.describePlayer(exoPlayer) + " state=" + str);
        MultiViewManager multiViewManager = this.owner;
        // A player that the PiP swap moved to the other slot, or that was replaced, no longer
        // speaks for this one.
        if (multiViewManager.players[this.playerIndex] != this.player) return;
        // IDLE and BUFFERING clear the ready flag and READY sets it. ENDED leaves the flag as it
        // was.
        boolean z = i2 == 1 || i2 == 2;
        int i3 = this.playerIndex;
        if (z) {
            multiViewManager.readyFlags[i3] = false;
        } else if (i2 == 3) {
            multiViewManager.readyFlags[i3] = true;
            // An audio switch held back until this player was ready runs now. Setting the field to
            // -1 marks that nothing is pending, so it runs once.
            if (multiViewManager.pendingAudioIndex == i3) {
                ThemeProvider.logMultiview("DEFERRED_AUDIO_SWAP: Player[" + i3 + "] " + ThemeProvider.describePlayer(this.player) + " READY → switching audio NOW");
                multiViewManager.pendingAudioIndex = -1;
                ExoPlayer exoPlayer2 = multiViewManager.players[0];
                int i4 = this.playerIndex;
                // Only the player that just became ready gets audio output. For example, index 1
                // gives player 0 false and player 1 true.
                multiViewManager.setPlayerAudioState(exoPlayer2, i4 == 0, 0);
                multiViewManager.setPlayerAudioState(multiViewManager.players[1], i4 == 1, 1);
            }
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        List<Tracks.Group> groups = tracks.getGroups();
        int audioCount = 0;
        int videoCount;
        if (groups != null && groups.isEmpty()) {
            videoCount = 0;
        } else {
            Iterator iterator = groups.iterator();
            videoCount = 0;
            while (iterator.hasNext()) {
                // type 2 is video
                if (((Tracks.Group) iterator.next()).getType() == 2 && ++videoCount < 0) {
                    ListUtils.throwOverflow();
                    throw null;
                }
            }
        }
        List<Tracks.Group> groups2 = tracks.getGroups();
        if (groups2 == null || !groups2.isEmpty()) {
            Iterator iterator = groups2.iterator();
            while (iterator.hasNext()) {
                // type 1 is audio
                if (((Tracks.Group) iterator.next()).getType() == 1 && ++audioCount < 0) {
                    ListUtils.throwOverflow();
                    throw null;
                }
            }
        }
        ThemeProvider.logMultiview("Player[" + this.playerIndex + "] " + ThemeProvider.describePlayer(this.player) + " TRACKS_CHANGED video=" + videoCount + " audio=" + audioCount);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        ThemeProvider.logMultiview("Player[" + this.playerIndex + "] " + ThemeProvider.describePlayer(this.player) + " ERROR: " + playbackException.getErrorCodeName() + " msg=" + playbackException.getMessage());
        MultiViewManager multiViewManager = this.owner;
        if (multiViewManager.players[this.playerIndex] != this.player) return;
        // Recovery is posted to the main handler, so it runs after this callback returns and on
        // the main thread.
        multiViewManager.mainHandler.post(new DeferredAction2(multiViewManager, this.playerIndex, 3));
    }
}
