/*
 * Deferred action that starts playback of one visible channel in MainActivity through its stream
 * manager, passing fixed flags plus the stored autoStart value.
 */
package unnamed;

import com.drasatix.player.MainActivity;

public final class PlaylistItemStarter implements Runnable {
    public final MainActivity activity;
    public final int itemIndex;
    public final boolean autoStart;

    public PlaylistItemStarter(int i, MainActivity mainActivity, boolean z) {
        this.activity = mainActivity;
        this.itemIndex = i;
        this.autoStart = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity mainActivity = this.activity;
        PlaybackManager2 playbackManager2 = mainActivity.streamManager;
        if (playbackManager2 == null) {
            playbackManager2 = null;
        }
        // The channel is looked up by index when this runs, not when it is built, so it follows
        // the list contents at that moment.
        playbackManager2.playItem(((ChannelItem) mainActivity.visibleChannels.get(this.itemIndex)).channel, true, false, this.autoStart);
    }
}
