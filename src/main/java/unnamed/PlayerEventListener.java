/*
 * Reacts to Media3 player events for one channel's playback: it logs transitions, states and
 * tracks, and drives recovery through the owning PlaybackManager. On READY it may rewrite the
 * stream manager's current item to manifest type "vod" when the item is not dynamic and has a
 * known positive duration. Errors are handled in this order: a one-time proxy and DRM cache reset
 * with replay, a give-up for two DRM codes, a Stalker token refresh or failover, timed watchdog
 * retries that fail over once four are used, a behind-live-window reset, or a general delayed
 * reload. The owner's rebufferCount, retryCount and retryDelayMs carry this state between
 * callbacks. Track changes reapply the channel's saved track choices and the audio effects.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.BehindLiveWindowException;

import com.drasatix.player.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class PlayerEventListener implements Player.Listener {
    /**
     * Its id must match the stream manager's current item for the VOD upgrade. Its name is logged,
     * and its selectedAudioTrack and selectedVideoTrack drive the track overrides.
     */
    public final Channel currentChannel;
    public final ExoPlayer exoPlayer;
    public final PlaybackManager owner;
    /**
     * Its manifestType, drmLicenseType and group feed the VOD upgrade decision in
     * onPlaybackStateChanged.
     */
    public final Channel streamSource;

    public PlayerEventListener(PlaybackManager playbackManager, ExoPlayer exoPlayer, Channel channel, Channel channel2) {
        this.owner = playbackManager;
        this.exoPlayer = exoPlayer;
        this.currentChannel = channel;
        this.streamSource = channel2;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onAudioSessionIdChanged(int i) {
        this.owner.audioEffects.onAudioSessionIdChanged(i, this.exoPlayer);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onCues(CueGroup cueGroup) {
        PlayerOverlayBinding playerOverlayBinding = this.owner.activity.binding;
        if (playerOverlayBinding == null) {
            playerOverlayBinding = null;
        }
        // Each cue update replaces what the subtitle view shows with this group's cues.
        playerOverlayBinding.subtitleView.setCues(cueGroup.cues);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
        String reason;
        // Reason codes 0 to 3 are Media3's repeat, auto, seek and playlist-changed transitions;
        // any other value is logged with its number.
        switch (i) {
            case 0:
                reason = "REPEAT";
                break;
            case 1:
                reason = "AUTO";
                break;
            case 2:
                reason = "SEEK";
                break;
            case 3:
                reason = "PLAYLIST_CHANGED";
                break;
            default:
                reason = TextAndLayoutHelper.concatWithInt("UNKNOWN(", i, ")");
                break;
        }
        if (SupportLogger.isActive()) {
            // A null item and an item with a null mediaId are both logged as "null".
            String nameOrNull = mediaItem != null ? mediaItem.mediaId : "null";
            if (nameOrNull == null) {
                nameOrNull = "null";
            }
            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", CryptoProviderUtil.concat4("[ExoPlayer] MediaItem Transition: ", reason, " -> ", nameOrNull));
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        boolean isDynamic;
        boolean liveClearKey;
        String stateName;
        // Codes 1 to 4 are Media3's idle, buffering, ready and ended states; unknown codes are
        // logged with their number.
        switch (i) {
            case 1:
                stateName = "IDLE";
                break;
            case 2:
                stateName = "BUFFERING";
                break;
            case 3:
                stateName = "READY";
                break;
            case 4:
                stateName = "ENDED";
                break;
            default:
                stateName = TextAndLayoutHelper.concatWithInt("UNKNOWN(", i, ")");
                break;
        }
        Channel channel = this.currentChannel;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", TextAndLayoutHelper.concatFive("[ExoPlayer] PlaybackState: ", stateName, " f\u00fcr '", channel.name, "'"));
        }
        // Only READY (3) goes on to the VOD check; all other states are only logged.
        if (i != 3) {
            return;
        }
        // Any Throwable from the check below is caught and logged, so a failed upgrade never
        // escapes the listener callback.
        try {
            ExoPlayer player = this.exoPlayer;
            isDynamic = player.isCurrentMediaItemDynamic();
            long duration = player.getDuration();
            String manifestType = this.streamSource.manifestType;
            boolean isMpd = StringUtils.isEqual(manifestType, "mpd");
            Channel source = this.streamSource;
            // True only for mpd ClearKey sources in a VOD group (ChannelFilter.isClearKeyMpdVod).
            // Such sources are never upgraded.
            if (isMpd && StringUtils.isEqual(source.drmLicenseType, "clearkey")) {
                liveClearKey = ChannelFilter.isClearKeyMpdVod(source);
            } else {
                liveClearKey = false;
            }
            // An item is upgraded only when it is not dynamic, has a positive duration, has a
            // manifest type outside the VOD-like list, and is not flagged liveClearKey. For
            // example, a non-dynamic "mpd" item reporting 5400000 ms is upgraded, while a "series"
            // item or one whose duration is still C.TIME_UNSET is left alone.
            if (!isDynamic && duration > 0 && duration != C.TIME_UNSET && !ListUtils.asList(new String[]{"vod", "vod_stalker", "series", "series_stalker", "smb", "webdav", "local", "recording"}).contains(manifestType) && !liveClearKey) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "[ExoPlayer] MPD-VOD erkannt (isLive=false, dur=" + duration + "ms, manifestType=" + manifestType + ") \u2192 upgrade zu 'vod'");
                }
                PlaybackManager2 streamManager = this.owner.activity.streamManager;
                PlaybackManager2 manager = streamManager != null ? streamManager : null;
                if (manager != null) {
                    Channel playing = manager.currentItem;
                    // The item is rewritten only while the stream manager still plays this
                    // listener's channel, compared by id, so a late READY from an earlier channel
                    // cannot change a newer item.
                    if (playing != null && playing.id == this.currentChannel.id) {
                        // Only the manager's item is replaced, by a copy that carries manifest
                        // type "vod"; this listener's currentChannel and streamSource keep their
                        // original values.
                        manager.currentItem = Channel.copy$default(playing, 0L, 0L, null, null, null, null, null, null, null, null, "vod", false, null, null, null, false, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -65537, 2047);
                        Channel upgraded = this.currentChannel;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "[ExoPlayer] currentPlayingChannel.manifestType \u2192 'vod' (" + upgraded.name + ")");
                        }
                    }
                }
            } else if (liveClearKey) {
                Channel liveChannel = this.currentChannel;
                Channel liveSource = this.streamSource;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "[ExoPlayer] LiveTV-mpd-clearkey \u2192 kein VOD-Upgrade (channel='" + liveChannel.name + "', group='" + liveSource.group + "')");
                }
            }
        } catch (Throwable e) {
            if (SupportLogger.isActive()) {
                CryptoProviderUtil.registerAlias("[ExoPlayer] MPD-VOD-Upgrade fehlgeschlagen: ", e.getMessage(), 'E', "DASH_DEBUG_PLAYBACK");
            }
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        boolean isDynamic;
        boolean isHttpError;
        if (SupportLogger.isActive()) {
            SupportLogger.log('E', "DASH_DEBUG_PLAYBACK", TextAndLayoutHelper.buildIntString(playbackException.errorCode, "ExoPlayer Listener: ❌ Error Code: ", " (", playbackException.getErrorCodeName(), ") - ").append(playbackException.getMessage()).toString());
        }
        // 1002 is Media3's behind-live-window code, and a BehindLiveWindowException cause is
        // treated the same way, so isDynamic here means playback fell behind the live window.
        if (playbackException.errorCode == 1002) {
            isDynamic = true;
        } else {
            isDynamic = playbackException.getCause() instanceof BehindLiveWindowException;
        }
        int errorCode = playbackException.errorCode;
        // Codes 2004, 2005 and 2006 are the only ones treated as HTTP errors by the proxy and
        // retry logic below.
        if (errorCode != 2004 && errorCode != 2006 && errorCode != 2005) {
            isHttpError = false;
        } else {
            isHttpError = true;
        }
        ConcurrentHashMap concurrentHashMap = PlayerSettingsFactory.sessionCache;
        // A proxy counts as configured when the session cache holds entries or either DrmSettings
        // value is non-empty; only then do HTTP errors take the one-time proxy recovery.
        boolean proxyConfigured = true;
        if (!concurrentHashMap.isEmpty()) {
            proxyConfigured = true;
        } else {
            String configured = DrmSettings.primaryValue;
            if ((configured == null || configured.length() == 0) && ((configured = DrmSettings.fallbackValue) == null || configured.length() == 0)) {
                proxyConfigured = false;
            }
        }
        int currentCode = playbackException.errorCode;
        // This recovery runs only while rebufferCount is 0. The listed DRM and parsing codes, or
        // an HTTP error with a proxy configured, set cachedFlag, empty the session cache and
        // replay the manager's current item 250 ms later. rebufferCount is not reset anywhere in
        // this class, so a second such error skips this branch.
        if ((currentCode == 6006 || currentCode == 6004 || currentCode == 6000 || currentCode == 6002 || currentCode == 6003 || currentCode == 3002 || currentCode == 3004 || (isHttpError && proxyConfigured)) && this.owner.rebufferCount == 0) {
            this.owner.rebufferCount = 1;
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_PLAYBACK", "🔐 Proxy-Fail-Recovery: " + playbackException.getErrorCodeName() + " → x-vip-invalidate=1 + Retry");
            }
            PlayerSettingsFactory.cachedFlag = true;
            concurrentHashMap.clear();
            MainActivity mainActivity = this.owner.activity;
            PlaybackManager2 playbackManager2 = mainActivity.streamManager;
            if (playbackManager2 == null) {
                playbackManager2 = null;
            }
            Channel currentItem = playbackManager2 != null ? playbackManager2.currentItem : null;
            if (currentItem != null) {
                // With no current item the flag and cache changes still happen but nothing is
                // replayed, and the method returns without trying any other recovery.
                new Handler(Looper.getMainLooper()).postDelayed(new ShowChannelTask(mainActivity, currentItem, 1), 250L);
            }
            return;
        }
        int lastCode = playbackException.errorCode;
        // A 6004 or 6006 that reaches here has already used its one-time recovery, so handling
        // ends without any retry.
        if (lastCode == 6006 || lastCode == 6004) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_PLAYBACK", "❌ FATAL DRM ERROR auch nach Proxy-Recovery — gebe auf.");
                return;
            }
            return;
        }
        if (isHttpError) {
            // retryCount rises with each HTTP error, and this method clears it only when it fails
            // over.
            int previousCount = this.owner.retryCount;
            this.owner.retryCount = previousCount + 1;
            MainActivity activity = this.owner.activity;
            PlaybackManager2 streamManager = activity.streamManager;
            if (streamManager == null) {
                streamManager = null;
            }
            Channel channel = streamManager != null ? streamManager.currentItem : null;
            String url = channel != null ? channel.url : null;
            // Stalker portal streams: live/movie play URLs or stb_lang in the headers
            boolean isStalker;
            // With no current item isStalker is false, so only the generic retries and failover
            // apply.
            if (url == null || !StringUtils2.contains(url, "/play/live.php", false)) {
                String movieUrl = channel != null ? channel.url : null;
                String headers;
                isStalker = (movieUrl != null && StringUtils2.contains(movieUrl, "/play/movie.php", false)) || (channel != null && (headers = channel.customHeaders) != null && StringUtils2.contains(headers, "stb_lang", false));
            } else {
                isStalker = true;
            }
            long currentTimeMillis = System.currentTimeMillis();
            // retryDelayMs is used here as the time of the last token refresh. A new refresh is
            // allowed once more than 30000 ms have passed, and onRenderedFirstFrame's reset to 0
            // allows one again at once.
            boolean refreshAllowed = currentTimeMillis - this.owner.retryDelayMs > 30000;
            // On the first HTTP error of a Stalker stream with no refresh in the last 30 s, the
            // time is recorded and TokenRefreshCoroutine runs on the IO dispatcher in the
            // activity's lifecycle scope; no watchdog retry is scheduled.
            if (this.owner.retryCount == 1 && isStalker && channel != null && refreshAllowed) {
                this.owner.retryDelayMs = currentTimeMillis;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", "🔄 Stalker Token abgelaufen? Versuche Token-Refresh + Replay...");
                }
                LifecycleCoroutineScope lifecycleScope = CommonUtils.getOrCreateInstance(activity);
                IoDispatcher ioDispatcher = IoDispatcher.io;
                CommonUtils.startCoroutineWithDefaults(lifecycleScope, ioDispatcher, (scope, c) -> new TokenRefreshCoroutine(channel, activity.streamManager, activity).run((kotlin.coroutines.Continuation) c), 2);
                return;
            }
            // A first HTTP error on a Stalker stream within 30 s of the last refresh skips the
            // watchdog. The retry count, refresh time and tracker are cleared, and
            // handleStreamFailure fails over.
            if (this.owner.retryCount == 1 && isStalker && !refreshAllowed) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('E', "DASH_DEBUG_PLAYBACK", "❌ Stalker Stream nach Token-Refresh immer noch fehlerhaft (HTTP 458). Versuche Failover...");
                }
                this.owner.retryCount = 0;
                this.owner.retryDelayMs = 0L;
                this.owner.playbackTracker.reset();
                PlaybackManager playbackManager = this.owner;
                PlaybackManager.handleStreamFailure(playbackManager, channel, new SurfaceCallback(playbackManager, 1));
                return;
            }
            if (this.owner.retryCount <= 4) {
                PlaybackManager retryManager = this.owner;
                int attempt = retryManager.retryCount;
                // Backoff by attempt is 1 → 400 ms, 2 → 900 ms, 3 → 1800 ms and 4 → 3000 ms; the
                // fifth HTTP error falls through to failover.
                long delay = attempt != 1 ? attempt != 2 ? attempt != 3 ? 3000L : 1800L : 900L : 400L;
                PlaybackManager logManager = this.owner;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", Strings.buildWithInt(logManager.retryCount, "\u26a0\ufe0f HTTP Error (", playbackException.getErrorCodeName(), ") – Watchdog-Retry #", " in ").append(delay).append("ms (still silent)").toString());
                }
                // Removing the pending reconnectHelper first keeps at most one watchdog reload of
                // it queued on the main handler.
                this.owner.mainHandler.removeCallbacks(this.owner.reconnectHelper);
                this.owner.mainHandler.postDelayed(this.owner.reconnectHelper, delay);
                // Attempts 1 and 2 also post a SurfaceTask to the main looper right away.
                if (this.owner.retryCount < 3) {
                    new Handler(Looper.getMainLooper()).post(new SurfaceTask(this.owner, 1));
                    return;
                }
                return;
            }
            PlaybackManager fatalManager = this.owner;
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_PLAYBACK", "❌ FATAL HTTP ERROR nach " + fatalManager.retryCount + " Versuchen! Versuche Failover...");
            }
            // This failover clears retryCount and the tracker but leaves retryDelayMs as it is,
            // unlike the Stalker failover above.
            this.owner.retryCount = 0;
            this.owner.playbackTracker.reset();
            PlaybackManager failoverManager = this.owner;
            PlaybackManager.handleStreamFailure(failoverManager, channel, new SurfaceCallback(failoverManager, 2));
            return;
        }
        if (isDynamic) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", "BehindLiveWindow! Setze Player zurück...");
            }
            // Seeking to the default position and preparing again restarts playback from there; if
            // the owner has no player, nothing happens.
            Player player = this.owner.player;
            if (player != null) {
                try {
                    player.seekToDefaultPosition();
                    player.prepare();
                    return;
                } catch (IllegalStateException unused) {
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", "BehindLiveWindow-Recovery: Player bereits released — ignoriert");
                        return;
                    }
                    return;
                }
            }
            return;
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", "Allgemeiner Player Error - Initiiere Watchdog Reload in 1.5 Sekunden...");
        }
        // Any other error reloads through reconnectHelper after 1500 ms, replacing a pending
        // reload; the retry counters are left untouched.
        this.owner.mainHandler.removeCallbacks(this.owner.reconnectHelper);
        this.owner.mainHandler.postDelayed(this.owner.reconnectHelper, 1500L);
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        Channel channel = this.currentChannel;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "[ExoPlayer] Erstes Frame gerendert für '" + channel.name + "'");
        }
        // Once a frame is rendered, the refresh time returns to 0 so a later Stalker error may
        // refresh at once, and failoverAttempted is cleared; retryCount and rebufferCount are not
        // reset here.
        this.owner.retryDelayMs = 0L;
        this.owner.failoverAttempted = false;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onTracksChanged(Tracks tracks) {
        boolean hasOverride = false;
        int audioGroupCount = 0;
        // Type 1 is Media3's audio track type and type 2 is video; these counts feed only the log
        // line below.
        for (Tracks.Group group : tracks.getGroups()) {
            if (group.getType() == 1) {
                audioGroupCount++;
                if (audioGroupCount < 0) {
                    ListUtils.throwOverflow();
                    throw null;
                }
            }
        }
        int videoGroupCount = 0;
        for (Tracks.Group group2 : tracks.getGroups()) {
            if (group2.getType() == 2) {
                videoGroupCount++;
                if (videoGroupCount < 0) {
                    ListUtils.throwOverflow();
                    throw null;
                }
            }
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", Strings.concatWithInts("[ExoPlayer] TracksChanged: ", videoGroupCount, " Video, ", audioGroupCount, " Audio Gruppen"));
        }
        ExoPlayer exoPlayer = this.exoPlayer;
        // Starting from the player's current parameters means only the overrides added below
        // change.
        TrackSelectionParameters.Builder buildUpon = exoPlayer.getTrackSelectionParameters().buildUpon();
        Channel channel = this.currentChannel;
        String audioTrackId = channel.selectedAudioTrack;
        if (audioTrackId != null) {
            ArrayList<Tracks.Group> audioGroups = new ArrayList<>();
            for (Tracks.Group group : tracks.getGroups()) {
                if (group.getType() == 1) {
                    audioGroups.add(group);
                }
            }
            for (Tracks.Group audioGroup : audioGroups) {
                int length = audioGroup.length;
                for (int index = 0; index < length; index++) {
                    Format trackFormat = audioGroup.getTrackFormat(index);
                    // An audio track is matched by its format id, or by its language when the id
                    // is null.
                    String id = trackFormat.id;
                    if (id == null) {
                        id = trackFormat.language;
                    }
                    if (StringUtils.isEqual(id, audioTrackId)) {
                        // setOverrideForType replaces any earlier override of the same type, so
                        // when several tracks match, the last one found wins.
                        buildUpon.setOverrideForType(new TrackSelectionOverride(audioGroup.getMediaTrackGroup(), index));
                        hasOverride = true;
                    }
                }
            }
        }
        String videoTrackId = channel.selectedVideoTrack;
        if (videoTrackId != null) {
            ArrayList<Tracks.Group> videoGroups = new ArrayList<>();
            for (Tracks.Group group : tracks.getGroups()) {
                if (group.getType() == 2) {
                    videoGroups.add(group);
                }
            }
            for (Tracks.Group videoGroup : videoGroups) {
                int length = videoGroup.length;
                for (int index = 0; index < length; index++) {
                    Format format = videoGroup.getTrackFormat(index);
                    String id = format.id;
                    if (id == null) {
                        // Without an id, a video track is matched by its size; for example, a 1920
                        // by 1080 format gives "1920x1080".
                        id = format.width + "x" + format.height;
                    }
                    if (StringUtils.isEqual(id, videoTrackId)) {
                        buildUpon.setOverrideForType(new TrackSelectionOverride(videoGroup.getMediaTrackGroup(), index));
                        hasOverride = true;
                    }
                }
            }
        }
        // Parameters are applied only when a chosen track was found, so a channel with no saved or
        // matching selection leaves track selection untouched.
        if (hasOverride) {
            exoPlayer.setTrackSelectionParameters(buildUpon.build());
        }
        // Audio effects are reapplied after every track change, whether or not an override was
        // set.
        this.owner.audioEffects.applyAudioEffects(exoPlayer);
    }
}
