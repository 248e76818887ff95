package unnamed;

import androidx.media3.exoplayer.ExoPlayer;

import com.drasatix.player.MainActivity;

/**
 * Builds the main screen's player from the existing configuration steps (ExoPlayerConfigurator):
 * load control from the fast-zapping and buffer settings, renderers that run every decoded sample
 * through the audio delay stage (the per-channel audio sync offset that PlaybackManager2 sets), and
 * the track selector from the settings. Streams with a DRM licence go to the secure player view.
 */
public final class PlayerFactory {
    public final MainActivity activity;
    /** The audio sync stage shared by every player built here. */
    public final AudioDelayProcessor delayProcessor = new AudioDelayProcessor();
    /** True when the last player built belongs in the secure (DRM) player view. */
    public boolean useSecondaryView;

    public PlayerFactory(MainActivity activity) {
        this.activity = activity;
    }

    public final ExoPlayer createPlayer(Channel channel) {
        AppSettings settings = activity.recordingPrefs;
        boolean isLive = !ChannelFilter.isVodOrSeries(channel) && !"recording".equals(channel.manifestType);
        boolean fastStart = settings.prefs.getBoolean(settings.keyFastZapping, false);
        int bufferMs = settings.prefs.getInt(settings.keyMinBufferMs, 1000);
        String drmType = channel.drmLicenseType;
        useSecondaryView = drmType != null && !drmType.isEmpty();
        ExoPlayer player = new ExoPlayer.Builder(activity)
                .setRenderersFactory(ExoPlayerConfigurator.createRenderersFactory(activity,
                        settings.getForceHardwareDecoding(), settings.isAudioPassthrough(), settings.getEnableEac3(), delayProcessor))
                .setTrackSelector(ExoPlayerConfigurator.createTrackSelector(activity, settings))
                .setLoadControl(ExoPlayerConfigurator.createLoadControl(fastStart, bufferMs, isLive, activity))
                .build();
        // The channel's stream (type from manifestType or the URL), prepared for the play() that
        // PlaybackStartCoroutine issues next.
        player.setMediaItem(MediaItemConfigurator.buildMediaItem(channel));
        player.prepare();
        return player;
    }
}
