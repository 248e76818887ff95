package unnamed;

import com.drasatix.player.MainActivity;

/**
 * Replays a channel after a recoverable player error (posted by PlayerEventListener): the stream
 * is started again (forced, so the same channel is reloaded), keeping its position.
 */
public final class ShowChannelTask implements Runnable {
    public final MainActivity activity;
    public final Channel channel;
    public final int kind;

    public ShowChannelTask(MainActivity activity, Channel channel, int kind) {
        this.activity = activity;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlaybackManager2 manager = activity.streamManager;
        if (manager != null) {
            manager.playItem(channel, true, true, false);
        }
    }
}
