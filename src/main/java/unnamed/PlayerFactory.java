package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.drasatix.player.MainActivity;

import java.util.LinkedHashMap;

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
        // The channel's headers and user agent (HttpDataSourceFactory) and, for a licence type,
        // the DRM session manager of DrmSessionBuilder.
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(activity)
                .setDataSourceFactory(PlayerSettingsFactory.create(activity, channel, null));
        DrmSessionManagerProvider drm = useSecondaryView
                ? DrmSessionBuilder.createDrmSessionManagerProvider(drmType, channel, new LinkedHashMap(), HttpClients.shared()) : null;
        if (drm != null) {
            mediaSourceFactory.setDrmSessionManagerProvider(drm);
        }
        DefaultTrackSelector trackSelector = ExoPlayerConfigurator.createTrackSelector(activity, settings);
        // The previous main player stops before the new one starts.
        ExoPlayer previous = activity.streamManager.player;
        if (previous != null) {
            previous.release();
        }
        ExoPlayer player = new ExoPlayer.Builder(activity)
                .setMediaSourceFactory(mediaSourceFactory)
                .setRenderersFactory(ExoPlayerConfigurator.createRenderersFactory(activity,
                        settings.getForceHardwareDecoding(), settings.isAudioPassthrough(), settings.getEnableEac3(), delayProcessor))
                .setTrackSelector(trackSelector)
                .setLoadControl(ExoPlayerConfigurator.createLoadControl(fastStart, bufferMs, isLive, activity))
                .build();
        // The channel's stream (type from manifestType or the URL), prepared for the play() that
        // PlaybackStartCoroutine issues next.
        // Error recovery (retries, token refresh, failover) and track choices of PlaybackManager.
        PlaybackManager manager = activity.playbackManager;
        manager.player = player;
        manager.trackSelector = trackSelector;
        manager.released = false;
        // A new channel starts with fresh error counters; a replay of the same one keeps them.
        Channel before = activity.streamManager.previousItem;
        if (before == null || before.id != channel.id) {
            manager.retryCount = 0;
            manager.rebufferCount = 0;
        }
        player.addListener(new PlayerEventListener(manager, player, channel, channel));
        // The audio effects of the settings (normaliser, loudness equaliser) join the new player's
        // audio session; later session changes reach them through PlayerEventListener.
        manager.audioEffects.onAudioSessionIdChanged(player.getAudioSessionId(), player);
        player.setMediaItem(MediaItemConfigurator.buildMediaItem(channel));
        player.prepare();
        return player;
    }
}
