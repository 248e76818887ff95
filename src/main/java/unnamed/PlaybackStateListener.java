package unnamed;

import android.animation.ValueAnimator;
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

    public PlaybackStateListener(PlaybackManager2 playbackManager2, boolean z, boolean z2) {
        this.owner = playbackManager2;
        this.autoHide = z;
        this.liveStream = z2;
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean z) {
        // The mesh report (/mesh-status, HandoffCallback kind 4) follows play and pause.
        this.owner.activity.remoteNavigator.handoffB.invoke(z, this.owner.player != null ? this.owner.player.getCurrentPosition() : 0L);
        // The pause overlay appears only when playback stops, a player exists and playWhenReady is
        // false, which is a user pause. In that case the position is saved. A stall with
        // playWhenReady still true keeps the overlay hidden and the tick running.
        if (!(!z) || this.owner.player == null || this.owner.player.getPlayWhenReady()) {
            PlayerOverlayBinding playerOverlayBinding = this.owner.activity.binding;
            (playerOverlayBinding != null ? playerOverlayBinding : null).pauseOverlay.setVisibility(8);
            PlaybackManager2.startAutoSaveTick(this.owner);
        } else {
            PlayerOverlayBinding playerOverlayBinding2 = this.owner.activity.binding;
            (playerOverlayBinding2 != null ? playerOverlayBinding2 : null).pauseOverlay.setVisibility(0);
            this.owner.stopAutoSaveTick();
            this.owner.saveVodPosition();
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onPlaybackStateChanged(int i) {
        // States follow Player: 1 idle, 2 buffering, 3 ready, 4 ended.
        switch (i) {
            case 1:
            case 3:
            case 4:
                // Leaving buffering cancels the pending hide-overlay runnable and hides the
                // spinner. Only READY keeps the auto-save tick running.
                Runnable runnable2 = this.owner.hideOverlayRunnable;
                if (runnable2 != null) {
                    this.owner.activity.uiView.removeCallbacks(runnable2);
                }
                PlayerOverlayBinding playerOverlayBinding = this.owner.activity.binding;
                (playerOverlayBinding == null ? null : playerOverlayBinding).loadingProgress.setVisibility(8);
                if (i == 3) {
                    PlaybackManager2.startAutoSaveTick(this.owner);
                } else {
                    this.owner.stopAutoSaveTick();
                }
                if (i != 4) {
                    return;
                }
                // ENDED saves the position first, then chooses between a live reconnect and
                // advancing to the next series item.
                this.owner.saveVodPosition();
                Channel channel = this.owner.currentItem;
                String str = this.owner.lastStreamUrl;
                boolean isSeries = StringUtils2.contains(str, "/series/", false)
                        || StringUtils2.contains(str, "stalker_series_ep", false);
                boolean startsWith = kotlin.text.StringsKt.startsWith(str, "stalker_live://", false);
                boolean startsWith2 = kotlin.text.StringsKt.startsWith(str, "stalker_catchup://", false);
                boolean contains2 = StringUtils2.contains(str, "/get.php?username=", false)
                        || StringUtils2.contains(str, "/live/", false);
                boolean contains3 = StringUtils2.contains(str, "/movie/", false)
                        || StringUtils2.contains(str, "/play/movie.php", false)
                        || kotlin.text.StringsKt.startsWith(str, "stalker_vod://", false);
                String string = this.owner.activity.getString(R.string.vod_category_prefix, "");
                String string2 = this.owner.activity.getString(R.string.series_category_prefix, "");
                boolean vodOrSeries = channel != null && ChannelFilter.isVodOrSeries(channel);
                // An empty localized prefix is skipped, since every group would start with it. The
                // manifest type list and the channel filter also mark a channel as VOD or series.
                boolean vodSource = channel != null && (string.length() > 0 && kotlin.text.StringsKt.startsWith(channel.group, string, false)
                        || string2.length() > 0 && kotlin.text.StringsKt.startsWith(channel.group, string2, false)
                        || java.util.Arrays.asList(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker"}).contains(channel.manifestType)
                        || vodOrSeries);
                // Only live streams get an automatic reconnect
                boolean isLive = (startsWith || startsWith2 || contains2
                        || channel != null && StringUtils2.contains(channel.url, "/play/live.php", false))
                        && !contains3 && !vodSource && !isSeries;
                // A reconnect needs a channel. Series URLs, movie URLs and VOD sources never
                // reconnect, even when a live pattern also matches.
                if (channel != null && isLive) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // Allows at most one reconnect per 10 s. An ENDED 4 s after the last one is
                    // only logged. The timestamp and retryCount are updated before the coroutine
                    // starts.
                    if (currentTimeMillis - this.owner.lastPlayedAt > 10000L) {
                        this.owner.lastPlayedAt = currentTimeMillis;
                        this.owner.retryCount++;
                        PlaybackManager2 playbackManager22 = this.owner;
                        SupportLogger supportLogger = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "🔄 LIVE-RECONNECT #" + playbackManager22.retryCount + ": '" + channel.name + "' STATE_ENDED → frischer Token + weiter (origUrl=" + StringUtils2.truncate(60, str) + ")");
                        }
                        androidx.lifecycle.LifecycleCoroutineScope activityScope = CommonUtils.getOrCreateInstance(this.owner.activity);
                        IoDispatcher ioDispatcher = IoDispatcher.IO;
                        final PlaybackManager2 refreshOwner = this.owner;
                        final String origUrl = str;
                        CommonUtils.startCoroutineWithDefaults(activityScope, ioDispatcher,
                                (scope, c) -> TokenRefresherKt.TokenRefresher(channel, origUrl, refreshOwner, (kotlin.coroutines.Continuation) c), 2);
                    } else {
                        PlaybackManager2 playbackManager24 = this.owner;
                        SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('W', "DASH_DEBUG_PLAYBACK", "🔄 LIVE-RECONNECT: Cooldown aktiv (" + ((currentTimeMillis - playbackManager24.lastPlayedAt) / 1000) + "s seit letztem Reconnect)");
                        }
                    }
                } else if (channel != null && isSeries) {
                    // Finds the current channel by id and posts the next item after 1.5 s. Nothing
                    // happens if the channel isn't found or is the last item.
                    List channelItems = this.owner.activity.channelItems;
                    Iterator it = channelItems.iterator();
                    int i2 = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            i2 = -1;
                            break;
                        } else if (((ChannelItem) it.next()).channel.id == channel.id) {
                            break;
                        } else {
                            i2++;
                        }
                    }
                    if (i2 != -1) {
                        int i3 = i2 + 1;
                        if (i3 < channelItems.size()) {
                            Channel channel2 = ((ChannelItem) channelItems.get(i3)).channel;
                            PlaybackManager2 playbackManager2 = this.owner;
                            playbackManager2.activity.uiView.postDelayed(new RetryRunnable(1, channel2, playbackManager2), 1500L);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 2:
                // Buffering on a live stream re-arms the hide-overlay runnable for 3.2 s,
                // replacing any pending one so this path queues at most one; not while the
                // channel info's time-out is off (master switch or its own setting).
                AppSettings timeouts = this.owner.activity.recordingPrefs;
                if (this.owner.isPlayerVisible && timeouts.applyMasterTimeout(timeouts.prefs.getInt(timeouts.keyOverlayTimeoutInfo, 5)) > 0) {
                    Runnable runnable3 = this.owner.hideOverlayRunnable;
                    if (runnable3 != null) {
                        this.owner.activity.uiView.removeCallbacks(runnable3);
                    }
                    PlaybackManager2 playbackManager25 = this.owner;
                    DelayedRunnable delayedRunnable = new DelayedRunnable(playbackManager25, 2);
                    playbackManager25.hideOverlayRunnable = delayedRunnable;
                    playbackManager25.activity.uiView.postDelayed(delayedRunnable, 3200L);
                    return;
                }
                return;
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
        Runnable runnable2 = this.owner.hideOverlayRunnable;
        if (runnable2 != null) {
            this.owner.activity.uiView.removeCallbacks(runnable2);
        }
        PlayerOverlayBinding playerOverlayBinding = this.owner.activity.binding;
        (playerOverlayBinding == null ? null : playerOverlayBinding).loadingProgress.setVisibility(8);
        if (this.owner.retryCount > 0) {
            PlaybackManager2 playbackManager2 = this.owner;
            SupportLogger supportLogger = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PLAYBACK", "✅ LIVE-RECONNECT erfolgreich nach " + playbackManager2.retryCount + " Versuchen");
            }
            this.owner.retryCount = 0;
        }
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
                PlayerOverlayBinding playerOverlayBinding2 = this.owner.activity.binding;
                (playerOverlayBinding2 == null ? null : playerOverlayBinding2).startupLogoText.animate().cancel();
                PlayerOverlayBinding playerOverlayBinding3 = this.owner.activity.binding;
                (playerOverlayBinding3 != null ? playerOverlayBinding3 : null).startupLogoText.animate().alpha(0.0f).setDuration(500L).withEndAction(new DelayedRunnable(this.owner, 3)).start();
            }
        }
        // With autoHide, the overlay fades over 500 ms, but only once owner.isPlayerVisible is true.
        // Without autoHide it is cleared at once.
        if (this.autoHide && this.owner.isPlayerVisible) {
            PlayerOverlayBinding playerOverlayBinding4 = this.owner.activity.binding;
            (playerOverlayBinding4 != null ? playerOverlayBinding4 : null).fadeOverlay.animate().alpha(0.0f).setDuration(500L).setInterpolator(new DecelerateInterpolator(1.5f)).start();
        } else if (!this.autoHide) {
            PlayerOverlayBinding playerOverlayBinding5 = this.owner.activity.binding;
            (playerOverlayBinding5 != null ? playerOverlayBinding5 : null).fadeOverlay.setAlpha(0.0f);
        }
        // When the activity reports ready, the volume is left untouched.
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
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        final PlaybackManager2 playbackManager22 = this.owner;
        ofFloat.setDuration(350L);
        ofFloat.addUpdateListener(new VolumeAnimatorListener(playbackManager22, 0));
        playbackManager22.volumeAnimator = ofFloat;
        ofFloat.start();
    }
}
