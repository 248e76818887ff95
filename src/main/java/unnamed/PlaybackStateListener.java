/*
 * Receives media3 Player events for one PlaybackManager2 and turns them into UI and recovery steps
 * on the manager and its activity. Play and pause toggle the pause overlay, the auto-save tick and
 * the saved VOD position. IDLE, READY and ENDED clear the pending hide and the spinner; on ENDED
 * the stream URL and channel are classified to reconnect a live stream or queue the next series
 * episode. Buffering re-arms the hide runnable, and the first rendered frame ends reconnect
 * counting, the startup fade and the volume ramp. The state it reads and writes lives on the
 * owner.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.media3.common.Player;

import com.drasatix.player.R;

import java.util.Iterator;
import java.util.List;

/**
 * Drives the overlays, auto-save ticks, live reconnect and series auto-advance for a
 * PlaybackManager2. This object's liveStream flag is separate from owner.isPlayerVisible.
 */
public final class PlaybackStateListener implements Player.Listener {
    public final PlaybackManager2 owner;
    public final boolean autoHide;
    public final boolean liveStream;

    public PlaybackStateListener(PlaybackManager2 owner, boolean autoHide, boolean liveStream) {
        this.owner = owner;
        this.autoHide = autoHide;
        this.liveStream = liveStream;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
        // The mesh report (/mesh-status, HandoffCallback kind 4) follows play and pause.
        this.owner.activity.remoteNavigator.handoffB.invoke(isPlaying, this.owner.player != null ? this.owner.player.getCurrentPosition() : 0L);
        // A paused player that is still set to play when ready, or a missing player, counts as
        // playing here. So the pause overlay shows only for a real pause.
        if (isPlaying || this.owner.player == null || this.owner.player.getPlayWhenReady()) {
            this.owner.activity.binding.pauseOverlay.setVisibility(View.GONE);
            PlaybackManager2.startAutoSaveTick(this.owner);
        } else {
            this.owner.activity.binding.pauseOverlay.setVisibility(View.VISIBLE);
            // On a real pause the tick stops and the VOD position is saved once.
            this.owner.stopAutoSaveTick();
            this.owner.saveVodPosition();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            case Player.STATE_IDLE:
            case Player.STATE_READY:
            case Player.STATE_ENDED:
                // Any of these three states ends the loading phase, so a queued hide and the
                // spinner are cleared.
                Runnable pendingHide = this.owner.hideOverlayRunnable;
                if (pendingHide != null) {
                    this.owner.activity.uiView.removeCallbacks(pendingHide);
                }
                this.owner.activity.binding.loadingProgress.setVisibility(View.GONE);
                // READY starts the auto-save tick, while IDLE and ENDED stop it; only ENDED goes
                // on to the logic below.
                if (playbackState == Player.STATE_READY) {
                    PlaybackManager2.startAutoSaveTick(this.owner);
                } else {
                    this.owner.stopAutoSaveTick();
                }
                if (playbackState != Player.STATE_ENDED) {
                    return;
                }
                // The position is saved before deciding whether to reconnect or move to the next
                // episode.
                this.owner.saveVodPosition();
                Channel channel = this.owner.currentItem;
                String streamUrl = this.owner.lastStreamUrl;
                boolean isSeries = StringUtils2.contains(streamUrl, "/series/", false)
                        || StringUtils2.contains(streamUrl, "stalker_series_ep", false);
                // The false argument to StringsKt.startsWith means a case-sensitive prefix match.
                boolean stalkerLive = kotlin.text.StringsKt.startsWith(streamUrl, "stalker_live://", false);
                boolean stalkerCatchup = kotlin.text.StringsKt.startsWith(streamUrl, "stalker_catchup://", false);
                boolean liveUrl = StringUtils2.contains(streamUrl, "/get.php?username=", false)
                        || StringUtils2.contains(streamUrl, "/live/", false);
                boolean movieUrl = StringUtils2.contains(streamUrl, "/movie/", false)
                        || StringUtils2.contains(streamUrl, "/play/movie.php", false)
                        || kotlin.text.StringsKt.startsWith(streamUrl, "stalker_vod://", false);
                // With an empty format argument getString yields the bare prefix. The length
                // checks below skip an empty prefix, because startsWith with an empty prefix would
                // match every group.
                String vodPrefix = this.owner.activity.getString(R.string.vod_category_prefix, "");
                String seriesPrefix = this.owner.activity.getString(R.string.series_category_prefix, "");
                boolean vodOrSeries = channel != null && ChannelFilter.isVodOrSeries(channel);
                // Any VOD signal vetoes the live path, e.g. a URL containing /live/ on a channel
                // whose group starts with the VOD prefix, or whose manifestType is "local", is not
                // treated as live.
                boolean vodSource = channel != null && (vodPrefix.length() > 0 && kotlin.text.StringsKt.startsWith(channel.group, vodPrefix, false)
                        || seriesPrefix.length() > 0 && kotlin.text.StringsKt.startsWith(channel.group, seriesPrefix, false)
                        || java.util.Arrays.asList(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker"}).contains(channel.manifestType)
                        || vodOrSeries);
                // Only live streams get an automatic reconnect
                boolean isLive = (stalkerLive || stalkerCatchup || liveUrl
                        || channel != null && StringUtils2.contains(channel.url, "/play/live.php", false))
                        && !movieUrl && !vodSource && !isSeries;
                if (channel != null && isLive) {
                    long now = System.currentTimeMillis();
                    // lastPlayedAt changes only on a reconnect, which limits reconnects to one per
                    // 10 s. Example: an ENDED event 4 s after the last reconnect only logs "4s"
                    // and does nothing.
                    if (now - this.owner.lastPlayedAt > 10000L) {
                        this.owner.lastPlayedAt = now;
                        // Reset to 0 by onRenderedFirstFrame once a frame arrives, so it counts
                        // the attempts since the last good frame.
                        this.owner.retryCount++;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "🔄 LIVE-RECONNECT #" + this.owner.retryCount + ": '" + channel.name + "' STATE_ENDED → frischer Token + weiter (origUrl=" + StringUtils2.truncate(60, streamUrl) + ")");
                        }
                        androidx.lifecycle.LifecycleCoroutineScope activityScope = CommonUtils.getOrCreateInstance(this.owner.activity);
                        // TokenRefresher runs on the IO dispatcher in the activity's lifecycle
                        // scope, with the channel and the URL that just ended.
                        CommonUtils.startCoroutineWithDefaults(activityScope, IoDispatcher.IO,
                                (scope, c) -> TokenRefresherKt.TokenRefresher(channel, streamUrl, this.owner, (kotlin.coroutines.Continuation) c), 2);
                    } else {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", "🔄 LIVE-RECONNECT: Cooldown aktiv (" + ((now - this.owner.lastPlayedAt) / 1000) + "s seit letztem Reconnect)");
                        }
                    }
                } else if (channel != null && isSeries) {
                    // Linear search by channel id; index is -1 when the channel is not in the
                    // activity's list.
                    List channelItems = this.owner.activity.channelItems;
                    Iterator it = channelItems.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        } else if (((ChannelItem) it.next()).channel.id == channel.id) {
                            break;
                        } else {
                            index++;
                        }
                    }
                    if (index != -1) {
                        int nextIndex = index + 1;
                        // The last episode has no successor, so playback simply stops.
                        if (nextIndex < channelItems.size()) {
                            Channel nextChannel = ((ChannelItem) channelItems.get(nextIndex)).channel;
                            // The next episode is posted after 1.5 s as RetryRunnable kind 1 with
                            // that channel and this owner.
                            this.owner.activity.uiView.postDelayed(new RetryRunnable(1, nextChannel, this.owner), 1500L);
                            return;
                        }
                    }
                    return;
                }
                return;
            case Player.STATE_BUFFERING:
                // Buffering on a live stream re-arms the hide-overlay runnable for 3.2 s,
                // replacing any pending one so this path queues at most one; not while the
                // channel info's time-out is off (master switch or its own setting).
                AppSettings timeouts = this.owner.activity.recordingPrefs;
                if (this.owner.isPlayerVisible && timeouts.applyMasterTimeout(timeouts.prefs.getInt(timeouts.keyOverlayTimeoutInfo, 5)) > 0) {
                    Runnable previousHide = this.owner.hideOverlayRunnable;
                    if (previousHide != null) {
                        this.owner.activity.uiView.removeCallbacks(previousHide);
                    }
                    // The new runnable is stored on the owner so that later state changes and the
                    // first frame can remove this exact instance.
                    DelayedRunnable hideRunnable = new DelayedRunnable(this.owner, 2);
                    this.owner.hideOverlayRunnable = hideRunnable;
                    this.owner.activity.uiView.postDelayed(hideRunnable, 3200L);
                    return;
                }
                return;
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
        // The first frame makes a queued hide and the spinner obsolete, as in the loading states
        // above.
        Runnable pendingHide = this.owner.hideOverlayRunnable;
        if (pendingHide != null) {
            this.owner.activity.uiView.removeCallbacks(pendingHide);
        }
        this.owner.activity.binding.loadingProgress.setVisibility(View.GONE);
        // A positive count means this frame follows one or more live reconnects; it is logged and
        // reset.
        if (this.owner.retryCount > 0) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "✅ LIVE-RECONNECT erfolgreich nach " + this.owner.retryCount + " Versuchen");
            }
            this.owner.retryCount = 0;
        }
        // Any ramp still running from an earlier frame is cancelled and dropped, so at most one
        // ramp is held on the owner.
        ValueAnimator valueAnimator = this.owner.volumeAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.owner.volumeAnimator = null;
        // On the first stream that isn't live, a pending load is flagged. If the startup animation
        // runs, owner.isPlayerVisible is set and the startup logo fades out over 500 ms.
        if (!this.owner.isPlayerVisible) {
            this.owner.pendingLoad = true;
            if (this.owner.isAnimating) {
                this.owner.isPlayerVisible = true;
                this.owner.activity.binding.startupLogoText.animate().cancel();
                this.owner.activity.binding.startupLogoText.animate().alpha(0.0f).setDuration(500L).withEndAction(new DelayedRunnable(this.owner, 3)).start();
            }
        }
        // With autoHide, the overlay fades over 500 ms, but only once owner.isPlayerVisible is true.
        // Without autoHide it is cleared at once.
        if (this.autoHide && this.owner.isPlayerVisible) {
            this.owner.activity.binding.fadeOverlay.animate().alpha(0.0f).setDuration(500L).setInterpolator(new DecelerateInterpolator(1.5f)).start();
        } else if (!this.autoHide) {
            this.owner.activity.binding.fadeOverlay.setAlpha(0.0f);
        }
        // When activity.isReady() is true the volume is left as it is.
        if (this.owner.activity.isReady()) {
            return;
        }
        // The volume ramps from 0 to 1 over 350 ms only when liveStream and owner.isPlayerVisible are true;
        // otherwise it jumps straight to full.
        if (!this.liveStream || !this.owner.isPlayerVisible) {
            Player player = this.owner.player;
            if (player != null) {
                player.setVolume(1.0f);
                return;
            }
            return;
        }
        final ValueAnimator volumeRamp = ValueAnimator.ofFloat(0.0f, 1.0f);
        volumeRamp.setDuration(350L);
        // VolumeAnimatorListener kind 0 receives each animated value. The animator is kept on the
        // owner so the next first frame can cancel it.
        volumeRamp.addUpdateListener(new VolumeAnimatorListener(this.owner, 0));
        this.owner.volumeAnimator = volumeRamp;
        volumeRamp.start();
    }
}
