/*
 * Listens to one ExoPlayer in a two-slot multiview and logs its playing, state, track and error
 * events. State changes also keep the manager's per-slot ready flag current. When this slot has a
 * deferred audio switch pending and becomes READY, the switch runs. Errors are posted to the
 * manager's main-thread handler. State and error handling act only while the manager's players
 * array still holds this exact player at playerIndex.
 */
package unnamed;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.Iterator;
import java.util.List;

public final class PlayerListener implements Player.Listener {
    public final int playerIndex;
    public final ExoPlayer player;
    public final MultiViewManager owner;

    public PlayerListener(int playerIndex, ExoPlayer player, MultiViewManager owner) {
        this.playerIndex = playerIndex;
        this.player = player;
        this.owner = owner;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        ThemeProvider.logMultiview("Player[" + this.playerIndex + "] " + ThemeProvider.describePlayer(this.player) + " isPlaying=" + isPlaying);
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        String stateName;
        // Media3 state values: 1 IDLE, 2 BUFFERING, 3 READY, 4 ENDED. Other values log as "?"
        // and the number.
        if (playbackState != 4) {
            if (playbackState == 3) {
                stateName = "READY";
            } else if (playbackState == 2) {
                stateName = "BUFFERING";
            } else if (playbackState == 1) {
                stateName = "IDLE";
            } else {
                stateName = HashUtils.withPrefix(playbackState, "?");
            }
        } else {
            stateName = "ENDED";
        }
        ThemeProvider.logMultiview("Player[" + this.playerIndex + "] " + ThemeProvider.describePlayer(this.player) + " state=" + stateName);
        MultiViewManager multiViewManager = this.owner;
        // A player that the PiP swap moved to the other slot, or that was replaced, no longer
        // speaks for this one.
        if (multiViewManager.players[this.playerIndex] != this.player) return;
        // BUFFERING and IDLE clear the ready flag; ENDED and unknown values leave it as it was.
        boolean notReady = playbackState == 1 || playbackState == 2;
        if (notReady) {
            multiViewManager.readyFlags[this.playerIndex] = false;
        } else if (playbackState == 3) {
            multiViewManager.readyFlags[this.playerIndex] = true;
            // pendingAudioIndex names the slot that waits for READY before it takes the audio; -1
            // means no switch is pending.
            if (multiViewManager.pendingAudioIndex == this.playerIndex) {
                ThemeProvider.logMultiview("DEFERRED_AUDIO_SWAP: Player[" + this.playerIndex + "] " + ThemeProvider.describePlayer(this.player) + " READY → switching audio NOW");
                // The pending index is cleared first, so a later READY of the same slot does not
                // repeat the switch.
                multiViewManager.pendingAudioIndex = -1;
                // Both slots are updated so only one gets true; for example, with playerIndex 1,
                // slot 0 gets false and slot 1 gets true.
                multiViewManager.setPlayerAudioState(multiViewManager.players[0], this.playerIndex == 0, 0);
                multiViewManager.setPlayerAudioState(multiViewManager.players[1], this.playerIndex == 1, 1);
            }
        }
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        List<Tracks.Group> groups = tracks.getGroups();
        int audioCount = 0;
        int videoCount;
        // Counts video groups; an empty list leaves the count at 0.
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
        // A second pass over the same groups counts audio groups the same way.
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
    public final void onPlayerError(PlaybackException error) {
        ThemeProvider.logMultiview("Player[" + this.playerIndex + "] " + ThemeProvider.describePlayer(this.player) + " ERROR: " + error.getErrorCodeName() + " msg=" + error.getMessage());
        MultiViewManager multiViewManager = this.owner;
        if (multiViewManager.players[this.playerIndex] != this.player) return;
        // The manager's handling is posted as DeferredAction2 with code 3, so it runs in a later
        // main-thread message rather than inside this listener callback.
        multiViewManager.mainHandler.post(new DeferredAction2(multiViewManager, this.playerIndex, 3));
    }
}
