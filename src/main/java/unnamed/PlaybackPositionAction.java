/*
 * Runs as a deferred success callback in one of two forms chosen by the constructor. Kind 0 stores
 * a seek position on the prewarmer's HTTP client and then plays the channel with default options.
 * Kind 1 clears the mesh-dismissed setting and then launches, on the IO dispatcher, a coroutine
 * that resumes playback of the given channel key at the stored position.
 */
package unnamed;

import com.drasatix.player.MainActivity;

public final class PlaybackPositionAction implements SuccessCallback {
    /**
     * The constructor sets this to 0 or 1. Only 0 takes the prewarm path, and every other value
     * takes the activity path.
     */
    public final int kind;
    public final Object receiver;
    public final Object value;
    public final long position;

    public PlaybackPositionAction(PrewarmManager streamPrewarmer, long position, Channel channel) {
        this.kind = 0;
        this.receiver = streamPrewarmer;
        this.position = position;
        this.value = channel;
    }

    public PlaybackPositionAction(MainActivity mainActivity, String value, long position) {
        this.kind = 1;
        this.receiver = mainActivity;
        this.value = value;
        this.position = position;
    }

    @Override
    public final Object invoke() {
        MainActivity mainActivity;
        switch (this.kind) {
            case 0:
                PrewarmManager streamPrewarmer = (PrewarmManager) this.receiver;
                long seekPosition = this.position;
                Channel channel = (Channel) this.value;
                // The pending seek is set before `playWithDefaults`, so it is already in place
                // when playback starts.
                streamPrewarmer.getHttpClient().pendingSeekPosition = seekPosition;
                PlaybackManager2.playWithDefaults(streamPrewarmer.getHttpClient(), channel, false, false, 12);
                return UnitValue.INSTANCE;
            default:
                mainActivity = (MainActivity) this.receiver;
                AppSettings appSettings = mainActivity.recordingPrefs;
                AppSettings settings = appSettings;
                if (appSettings == null) {
                    settings = null;
                }
                settings.setMeshDismissedKey(null);
                // The string key and the position are read from the fields when the coroutine
                // runs.
                CommonUtils.launch(CommonUtils.getOrCreateInstance(mainActivity), kotlinx.coroutines.Dispatchers.getIO(), (scope, c) -> ResumeChannelPositionKt.resumeChannelPosition(mainActivity, (String) this.value, this.position, (kotlin.coroutines.Continuation) c), 2);
                return UnitValue.INSTANCE;
        }
    }
}
