/*
 * Runnable-style action that seeks the held player to a fixed position, starts playback, and
 * returns the Unit singleton. Both branches of the variant switch do the same steps, so the
 * variant value does not change the outcome.
 */
package unnamed;

import androidx.media3.common.Player;

public final class SeekAndPlayAction implements ThunkSupplier {
    public final int variant;
    public final PlaybackManager2 playerHolder;
    /**
     * Position passed directly to Player.seekTo, which Media3 measures in milliseconds.
     */
    public final long position;

    public SeekAndPlayAction(PlaybackManager2 playerHolder, long position, int variant) {
        this.variant = variant;
        this.playerHolder = playerHolder;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0:
                PlaybackManager2 holder = this.playerHolder;
                long pos = this.position;
                Player player = holder.player;
                if (player != null) {
                    player.seekTo(pos);
                }

                // The player field is read again before play, so each call is skipped on its own
                // if the player is null at that moment.
                Player player2 = holder.player;
                if (player2 != null) {
                    player2.play();
                }
                
                return UnitValue.INSTANCE;
            default:
                PlaybackManager2 holder1 = this.playerHolder;
                long pos1 = this.position;
                Player player3 = holder1.player;
                if (player3 != null) {
                    player3.seekTo(pos1);
                }

                Player player4 = holder1.player;
                if (player4 != null) {
                    player4.play();
                }
                
                return UnitValue.INSTANCE;
        }
    }
}
