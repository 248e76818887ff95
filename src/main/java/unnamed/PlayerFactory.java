package unnamed;

import android.view.Surface;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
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
    /** Refresh-rate matching of the "afr_enabled" setting: the video's frame rate picks the display mode. */
    public final DisplayRefreshController refreshController;

    public PlayerFactory(MainActivity activity) {
        this.activity = activity;
        this.refreshController = new DisplayRefreshController(activity);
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
        // With the setting on, each new video format (its frame rate) and the dropped frames reach the
        // refresh-rate matching; the surface is the active player view's (SurfaceCallback 0).
        boolean afr = settings.prefs.getBoolean(settings.keyAfrEnabled, false);
        refreshController.configurePlayer(player, afr);
        if (afr) {
            player.addAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onVideoInputFormatChanged(EventTime eventTime, Format format, DecoderReuseEvaluation evaluation) {
                    refreshController.onVideoFormatChanged(format, (Surface) new SurfaceCallback(manager, 0).invoke(), !isLive);
                }

                @Override
                public void onDroppedVideoFrames(EventTime eventTime, int droppedFrames, long elapsedMs) {
                    refreshController.onDroppedFrames(droppedFrames, elapsedMs);
                }
            });
        } else {
            // Switched off: a mode chosen earlier goes back to the display's own.
            refreshController.restoreOriginalMode();
        }
        // The audio effects of the settings (normaliser, loudness equaliser) join the new player's
        // audio session; later session changes reach them through PlayerEventListener.
        manager.audioEffects.onAudioSessionIdChanged(player.getAudioSessionId(), player);
        player.setMediaItem(MediaItemConfigurator.buildMediaItem(channel, settings.getLiveEdgeOffsetMs()));
        player.prepare();
        return player;
    }
}
