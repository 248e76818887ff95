package unnamed;

/**
 * Kind 0: see run. Otherwise: plays the next item of a series when the current episode has ended (posted by
 * PlaybackStateListener). The episode starts from its beginning.
 */
public final class RetryRunnable implements Runnable {
    public final int kind;
    public final Channel channel;
    public final PlaybackManager2 owner;

    public RetryRunnable(int kind, Channel channel, PlaybackManager2 owner) {
        this.kind = kind;
        this.channel = channel;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // Kind 0 (PlaybackManager2, multiview): 400 ms after a channel went into the focused
            // tile, the channel overlay shows that channel with its current programme.
            com.drasatix.player.MainActivity activity = owner.activity;
            long serverOffset = activity.playlistTimeshiftMs;
            EpgEntry program = EpgCacheStore.getCurrentProgramForChannel(channel, System.currentTimeMillis() - serverOffset);
            activity.overlayManager.showChannelOverlay(channel, program, serverOffset, activity.multiview.players[activity.multiview.focusedIndex]);
            return;
        }
        owner.playItem(channel, false, false, true);
    }
}
