package unnamed;

/**
 * Plays the next item of a series when the current episode has ended (posted by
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
        owner.playItem(channel, false, false, true);
    }
}
