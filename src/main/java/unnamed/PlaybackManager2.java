/*
 * Drives playback for the main activity. playItem either hands a channel straight to startStream
 * or first resolves stalker-scheme and panel URLs on an IO coroutine. startStream saves the
 * outgoing item's position, swaps currentItem, applies the channel's audio offset, clears stream
 * caches, fades picture and volume, and launches the start coroutine; in multiview it loads the
 * channel into the focused tile instead. saveVodPosition and the auto-save tick store resume
 * positions on background jobs, the resume dialogs pause the player and pass their choices to
 * action objects, and adoptPlayer takes over a running multiview player.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.DecelerateInterpolator;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Arrays;
import java.util.Locale;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;

public final class PlaybackManager2 {
    public volatile boolean isAnimating;
    public volatile long lastPlayedAt;
    public Runnable hideOverlayRunnable;
    public Job autoSaveJob;
    public volatile boolean pendingLoad;
    public volatile Channel previousItem;
    /**
     * Main player, or null before one exists; methods copy it into a local first, so the null
     * check and later calls use the same instance.
     */
    public volatile ExoPlayer player;
    /**
     * False until a player is on screen; startStream uses it to choose the startup-logo path over
     * the zap fade, and adoptPlayer sets it true.
     */
    public volatile boolean isPlayerVisible;
    /**
     * Item now playing. Only startStream replaces it, first moving the old value to previousItem;
     * saveVodPosition reads it to decide what and how to store.
     */
    public volatile Channel currentItem;
    public volatile PlaybackStateListener pendingJob;
    public volatile int retryCount;
    /**
     * Running volume fade, if any; startStream and adoptPlayer cancel it before starting another,
     * so two animators do not drive the volume at once.
     */
    public volatile ValueAnimator volumeAnimator;
    /**
     * History save launched by saveVodPosition; each call requests cancellation of the previous
     * one before launching its own.
     */
    public Job positionSaveJob;
    public volatile long pendingSeekPosition;
    public final MainActivity activity;
    public volatile boolean autoSaveEnabled;
    /**
     * Stream URL last passed to startStream, which may differ from the channel's url after
     * playItem resolves it; saveVodPosition prefers it when non-empty.
     */
    public volatile String lastStreamUrl;
    /**
     * Holds the view model's seriesChannelId as copied in startStream, -1 when none;
     * saveVodPosition uses it instead of the item id as the history key for series.
     */
    public volatile long savedResumePosition;
    public final kotlinx.coroutines.sync.Mutex cacheRepository;
    /**
     * Playlist id of the last item passed to playItem; starting at -1 makes the first call resolve
     * EPG data unless that playlist id is itself -1.
     */
    public long lastItemId;

    public PlaybackManager2(MainActivity activity) {
        this.activity = activity;
        this.autoSaveEnabled = true;
        // Empty rather than null, so saveVodPosition's length check falls back to the channel's
        // url before any stream has started.
        this.lastStreamUrl = "";
        this.savedResumePosition = -1L;
        this.cacheRepository = kotlinx.coroutines.sync.MutexKt.Mutex(false);
        this.lastItemId = -1L;
    }

    /**
     * Pauses playback and offers to resume a series episode at pos milliseconds, shown as
     * hh:mm:ss; the first action gets pos with kind 1, the other two get the preferences and url.
     */
    public static final void showEpisodeResumeDialog(PlaybackManager2 self, long pos, String cName, String gName, String url, SharedPreferences preferences) {
        // Example: pos 3,725,000 ms is 3,725 s, giving 1 hour, 2 minutes and 5 seconds, formatted
        // as 01:02:05. Hours are not wrapped, so 100 hours or more prints three digits.
        long hours = (pos / 1000) / 3600;
        long minutes = ((pos / 1000) % 3600) / 60;
        long seconds = (pos / 1000) % 60;
        String timeStr = String.format(Locale.getDefault(), "%02d:%02d:%02d", Arrays.copyOf(new Object[]{
                Long.valueOf(hours),
                Long.valueOf(minutes),
                Long.valueOf(seconds)
        }, 3));
        // Paused before the dialog appears so the stream does not keep running behind it; with no
        // player yet, only the dialog is shown.
        Player exoPlayer = self.player;
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
        if (SupportLogger.isDebugEnabled()) {
            SupportLogger.log('D', "DASH_DEBUG_HISTORY",
                    "[Resume] showResumeOfferDialog (episode): channel='" + cName + "' series='" + gName + "' pos=" + pos + " timeStr=" + timeStr);
        }

        EpgLoader overlayDeps = self.activity.overlayDeps;
        overlayDeps.showResumeDialog(
                cName,
                gName,
                timeStr,
                new SeekAndPlayAction(self, pos, 1),
                new EpisodeResumeAction(self, preferences, url),
                new EpisodeResumeAction(preferences, url, self)
        );
    }

    /**
     * Same as the episode dialog but for a channel: the series line is passed as null, and the two
     * remaining actions get the group name and channel id with kinds 0 and 1.
     */
    public static final void showChannelResumeDialog(PlaybackManager2 self, long pos, String cName, String gName, long channelId) {
        long hours = (pos / 1000) / 3600;
        long minutes = ((pos / 1000) % 3600) / 60;
        long seconds = (pos / 1000) % 60;
        String timeStr = String.format(Locale.getDefault(), "%02d:%02d:%02d", Arrays.copyOf(new Object[]{
                Long.valueOf(hours),
                Long.valueOf(minutes),
                Long.valueOf(seconds)}, 3));
        Player exoPlayer = self.player;
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
        if (SupportLogger.isDebugEnabled()) {
            SupportLogger.log('D', "DASH_DEBUG_HISTORY",
                    "[Resume] showResumeOfferDialog: channel='" + cName + "' pos=" + pos + " timeStr=" + timeStr);
        }

        EpgLoader overlayDeps = self.activity.overlayDeps;
        overlayDeps.showResumeDialog(cName, null, timeStr, new SeekAndPlayAction(self, pos, 0),
                new ChannelResumeAction(self, gName, channelId, 0),
                new ChannelResumeAction(self, gName, channelId, 1));
    }

    // Bits of mask mark which arguments fall back to their defaults.
    public static void playWithDefaults(PlaybackManager2 self, Channel ch, boolean restorePos, boolean focusPlayer, int mask) {
        // Bit 2 forces restorePos to true and bit 4 forces focusPlayer to false; e.g. mask 6 calls
        // playItem(ch, true, false, true). focusPlayer becomes playItem's forced argument, and
        // startImmediately is always true.
        self.playItem(ch, (mask & 2) != 0 ? true : restorePos, (mask & 4) != 0 ? false : focusPlayer, true);
    }

    /**
     * Starts the auto-save loop on the IO dispatcher only when none is active, so repeated calls
     * never run two loops; stopAutoSaveTick nulls the job so a later call can start a new one.
     */
    public static final void startAutoSaveTick(PlaybackManager2 self) {
        Job job = self.autoSaveJob;
        if (job == null || !job.isActive()) {
            if (SupportLogger.isDebugEnabled()) {
                SupportLogger.log('D', "DASH_DEBUG_HISTORY", "[AutoSave] startVodAutoSaveTick() — Tick läuft alle 30000ms");
            }
            androidx.lifecycle.LifecycleCoroutineScope coroutineScheme = CommonUtils.getOrCreateInstance(self.activity);
            self.autoSaveJob = CommonUtils.launch(coroutineScheme, IoDispatcher.IO, (scope, c) -> AutoSaveLoopKt.AutoSaveLoop(self, (Continuation) c), 2);
        }
    }

    /**
     * Finds the group to keep selected for a series episode: onResolved gets null for non-series
     * items or the current group when it can stay; otherwise it is handed to a lookup on an IO
     * coroutine, so it may be called at once or later.
     */
    public final void resolveSeriesGroup(Channel channel, ValueFunction onResolved) {
        boolean isSeriesEpisodeM3u = kotlin.jvm.internal.Intrinsics.areEqual(channel.tvgType, "series_m3u_ep");
        String seriesGroup = channel.group;
        // An item counts only if tvgType is "series_m3u_ep" or its group starts with "Series: ",
        // and its group is non-empty; e.g. tvgType "series_m3u_ep" with a null group still yields
        // null.
        if (!isSeriesEpisodeM3u && (seriesGroup == null || !kotlin.text.StringsKt.startsWith(seriesGroup, "Series: ", false))
                || seriesGroup == null || seriesGroup.length() == 0) {
            onResolved.invoke(null);
            return;
        }

        MainActivity activity = this.activity;
        String activeGroup = activity.getCurrentGroup();

        // The current group is kept when it is non-blank, differs from the episode's group and is
        // still in the activity's group list; the callback then runs at once on this thread.
        if (activeGroup != null
                && !kotlin.text.StringsKt.isBlank(activeGroup)
                && !activeGroup.equals(seriesGroup)
                && activity.getGroupList().contains(activeGroup)) {

            if (SupportLogger.isDebugEnabled()) {
                SupportLogger.log('D', "DASH_DEBUG_SERIES_LOCK",
                        "[StreamMgr/SERIES-EP] keep currentGroup='" + activeGroup + "' (episode-group='" + seriesGroup + "' is hidden)");
            }
            onResolved.invoke(activeGroup);
            return;
        }

        androidx.lifecycle.LifecycleCoroutineScope coroutineScheme = CommonUtils.getOrCreateInstance(activity);
        CommonUtils.launch(coroutineScheme, IoDispatcher.IO, (scope, c) -> SeriesGroupResolveKt.SeriesGroupResolve(seriesGroup, this, onResolved, (Continuation) c), 2);
    }

    /**
     * Stores the current item's playback position, read from the player now and written on an IO
     * job; recordings and VOD or series items take different paths, and items matching neither,
     * such as live channels, are not stored.
     */
    public final void saveVodPosition() {
        String url;
        Channel ch = this.currentItem;
        if (ch == null) {
            return;
        }

        // lastStreamUrl wins when set, so a resolved stream is recorded under the URL actually
        // played.
        if (this.lastStreamUrl.length() > 0) {
            url = this.lastStreamUrl;
        } else {
            url = ch.url;
        }
        // Series detection uses the URL, not the manifest type; it decides both the history key
        // and whether the movie position is also kept in settings.
        boolean isSeries = kotlin.text.StringsKt.contains(url, "/series/", false) ||
                kotlin.text.StringsKt.contains(url, "stalker_series_ep", false);
        // Recordings use ids whose upper 20 bits are all set.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(ch.manifestType, "recording") && ch.id >>> 44 != 1048575L) {
            // Localized VOD and series category prefixes with the format argument left empty; an
            // empty prefix is skipped, as every group starts with the empty string.
            String liveName = this.activity.getString(R.string.vod_category_prefix, "");
            String seriesName = this.activity.getString(R.string.series_category_prefix, "");
            boolean childIgnoreParentClip = ChannelFilter.isVodOrSeries(ch);
            // Any one of these marks an item as VOD: a category prefix on its group, a listed
            // manifest type, ChannelFilter.isVodOrSeries, a series URL, or an .mp4, .mkv or .avi
            // ending in any letter case. Items matching none return without saving.
            if (liveName.length() > 0 && kotlin.text.StringsKt.startsWith(ch.group, liveName, false)
                    || seriesName.length() > 0 && kotlin.text.StringsKt.startsWith(ch.group, seriesName, false)
                    || java.util.Arrays.asList(new String[]{"smb", "webdav", "local", "vod", "vod_stalker", "series", "series_stalker"}).contains(ch.manifestType)
                    || childIgnoreParentClip || isSeries
                    || kotlin.text.StringsKt.endsWith(url, ".mp4", true) || kotlin.text.StringsKt.endsWith(url, ".mkv", true) || kotlin.text.StringsKt.endsWith(url, ".avi", true)) {
                Player player = this.player;
                if (player != null) {
                    long currentPos = player.getCurrentPosition();
                    // A LongRef lets the lambda capture the duration; an unknown duration, which
                    // the player reports as a negative value, is stored as 0.
                    kotlin.jvm.internal.Ref.LongRef durationRef = new kotlin.jvm.internal.Ref.LongRef();
                    durationRef.element = player.getDuration();
                    if (durationRef.element < 0L) {
                        durationRef.element = 0L;
                    }
                    long now = System.currentTimeMillis();
                    String capturedGroup = ch.group;
                    // Series episodes use the series channel id as key when one is set, otherwise
                    // the item's own id; e.g. savedResumePosition -1 falls back to ch.id.
                    long resolvedKey = isSeries && this.savedResumePosition != -1L ? this.savedResumePosition : ch.id;
                    // Movies also get their position saved in settings by URL right away; series
                    // positions go only through the history job.
                    if (!isSeries) {
                        AppSettings settings = this.activity.settings;
                        settings.saveMoviePosition(url, currentPos);
                    }

                    // An older save still in progress is asked to stop before the newer one is
                    // launched.
                    Job job = this.positionSaveJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    androidx.lifecycle.LifecycleCoroutineScope coroutineScheme = CommonUtils.getOrCreateInstance(this.activity);
                    this.positionSaveJob = CommonUtils.launch(coroutineScheme, IoDispatcher.IO,
                            (scope, c) -> PlaybackHistorySaverKt.saveHistory(this, currentPos, durationRef, isSeries, resolvedKey, now, url, ch, capturedGroup, (Continuation) c), 2);
                }
                return;
            }
            return;
        }
        // Recording path, taken when manifestType is "recording" or the id's upper 20 bits are all
        // set.
        Player player = this.player;
        if (player != null) {
            long currentPos = player.getCurrentPosition();
            kotlin.jvm.internal.Ref.LongRef durationRef = new kotlin.jvm.internal.Ref.LongRef();
            durationRef.element = player.getDuration();
            if (durationRef.element < 0L) {
                durationRef.element = 0L;
            }
            // Keeps the lower 44 bits as the recording id; e.g. id 0xFFFFF00000000123 gives 0x123,
            // which is 291.
            long numericId = ch.id & 0xfffffffffffL;
            long now = System.currentTimeMillis();

            Job job = this.positionSaveJob;
            if (job != null) {
                job.cancel(null);
            }
            androidx.lifecycle.LifecycleCoroutineScope coroutineScheme = CommonUtils.getOrCreateInstance(this.activity);
            this.positionSaveJob = CommonUtils.launch(coroutineScheme, IoDispatcher.IO,
                    (scope, c) -> RecordingPositionSaverKt.saveRecordingPosition(this, currentPos, durationRef, numericId, now, (Continuation) c), 2);
        }
    }

    /**
     * Logs only when a job is still active, but always cancels and clears the field, so
     * startAutoSaveTick launches a fresh loop next time.
     */
    public final void stopAutoSaveTick() {
        Job job = this.autoSaveJob;
        if (job != null && job.isActive()) {
            if (SupportLogger.isDebugEnabled()) {
                SupportLogger.log('D', "DASH_DEBUG_HISTORY", "[AutoSave] stopVodAutoSaveTick() — Tick gestoppt");
            }
        }
        Job job2 = this.autoSaveJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        this.autoSaveJob = null;
    }

    /**
     * Starts channel at streamUrl. The steps run in order: refuse unplayable URLs, cancel loading,
     * save the outgoing item, switch items, then either hand off to multiview or reset the single
     * player's state, fade out and launch the start coroutine on the main dispatcher.
     */
    public final void startStream(Channel channel, String streamUrl, boolean restorePos, boolean forced, boolean startImmediately) {
        // Checks the channel's own url, not streamUrl: one starting with "stalker" or "xtream"
        // gets a toast and nothing else happens.
        if (kotlin.text.StringsKt.startsWith(channel.url, "stalker", false) || kotlin.text.StringsKt.startsWith(channel.url, "xtream", false)) {
            Context context = this.activity;
            ToastUtils.show(context, context.getString(R.string.ungueltiger_link_blockiert));
            return;
        }

        ChannelRepository viewModel = this.activity.viewModel;
        Job loadJob = viewModel.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }

        // Must run before lastStreamUrl and currentItem change, because saveVodPosition reads both
        // to store the outgoing item.
        stopAutoSaveTick();
        saveVodPosition();

        this.lastStreamUrl = streamUrl;
        // Any URL that is not a series episode resets the view model's seriesChannelId to -1, so
        // the copy below turns off the series history key.
        if (!kotlin.text.StringsKt.contains(streamUrl, "/series/", false)
                && !kotlin.text.StringsKt.contains(streamUrl, "stalker_series_ep", false)) {
            this.activity.viewModel.seriesChannelId = -1L;
        }
        this.savedResumePosition = this.activity.viewModel.seriesChannelId;

        this.previousItem = this.currentItem;
        this.currentItem = channel;
        // Artwork preloading replaces any earlier preload job; any exception here is swallowed so
        // it cannot stop the channel switch.
        try {
            MainActivity activity = this.activity;
            Job job = EpgArtworkPreloader.iconJob;
            if (job != null) {
                job.cancel(null);
            }
            EpgArtworkPreloader.iconJob = CommonUtils.launch(CommonUtils.getOrCreateInstance(activity), null,
                    (scope, c) -> PreloadStreamTaskKt.preloadStreamTask(channel, activity, (Continuation) c), 3);
        } catch (Throwable th) {
        }
        AppSettings settings = this.activity.settings;
        // Zapping transition mode, default 2: mode 1 fades the picture, mode 2 fades picture and
        // volume, and any other value fades neither.
        int transitionMode = settings.prefs.getInt(settings.keyZappingTransitionMode, 2);
        boolean useFade = transitionMode == 1 || transitionMode == 2;
        boolean useVolumeFade = transitionMode == 2;

        Object listAdapter = this.activity.binding.channelsList.getAdapter();
        ChannelAdapter channelListAdapter = listAdapter instanceof ChannelAdapter ? (ChannelAdapter) listAdapter : null;
        if (channelListAdapter != null) {
            channelListAdapter.setEpgFocusMode(false);
        }

        this.activity.epgDetailController.clearDetail();
        MainActivity activity2 = this.activity;
        MultiViewManager multiviewManager = activity2.multiview;
        // In multiview the channel goes into the focused tile and a RetryRunnable is posted after
        // 400 ms; the method then returns, skipping the watchdog, audio offset, cache clearing,
        // fades and start coroutine below.
        if (multiviewManager.multiViewActive) {
            if (startImmediately) {
                activity2.paneController.showPane(1, false);
                this.activity.getActivePlayerView().requestFocus();
            }
            MultiViewManager multiview = this.activity.multiview;
            if (multiview.multiViewActive) {
                ThemeProvider.logMultiview("addChannelToFocusedTile: focusedIndex=" + multiview.focusedIndex + " channel=" + channel.name);
                multiview.loadChannelIntoTile(multiview.focusedIndex, channel);
                multiview.updateAudioLevels();
                multiview.updateTileAlpha();
            }

            Object mainListAdapter = this.activity.binding.channelsList.getAdapter();
            ChannelAdapter mainAdapter = mainListAdapter instanceof ChannelAdapter ? (ChannelAdapter) mainListAdapter : null;
            if (mainAdapter != null) {
                mainAdapter.setPlayingChannelId(channel.id);
            }

            this.activity.binding.rootLayout.postDelayed(new RetryRunnable(0, channel, this), 400L);
            return;
        }

        PlaybackWatchdog watchdog = activity2.watchdog;
        watchdog.reset();

        AudioSyncStore channelChecksSync = this.activity.syncOffsetStore;
        // The per-channel audio offset is clamped to ±1000 ms, e.g. 1500 becomes 1000 and -2500
        // becomes -1000; resetPending is raised only when the value actually changes.
        long channelOffset = channelChecksSync.getOffset(channel.id);
        AudioDelayProcessor delayProcessor = this.activity.audioPipeline.delayProcessor;
        long clamped = kotlin.ranges.RangesKt.coerceIn(channelOffset, -1000L, 1000L);
        if (delayProcessor.offsetMs != clamped) {
            delayProcessor.offsetMs = clamped;
            delayProcessor.resetPending = true;
        }
        // The Sync button's label follows the channel's offset (the dialog's handler, with no seek as the offset is set).
        new SettingsActionHandler(this.activity.remoteNavigator, 1).invoke(clamped);
        if (startImmediately) {
            this.activity.paneController.showPane(1, false);
            this.activity.getActivePlayerView().setFocusable(true);
            this.activity.getActivePlayerView().requestFocus();
        }

        // Timeshift, proxy and audio-probe caches, all static, are cleared so entries kept for the
        // previous stream do not carry over.
        TimeshiftCacheCleaner.clear();
        if (SupportLogger.isDebugEnabled()) {
            SupportLogger.log('D', "DASH_DEBUG_DRM", "SmartProxyHandler: \ud83e\uddf9 Leere alle Caches");
        }
        SmartProxyHandler.cache.clear();
        SmartProxyHandler.cachedKey = null;
        SmartProxyHandler.cachedEntry = null;
        if (SupportLogger.isDebugEnabled()) {
            SupportLogger.log('D', "DASH_DEBUG_DRM", "AudioTrackProber: \ud83e\uddf9 Leere Probe Cache");
        }
        AudioTrackProber.probeCache.clear();

        Object uiListAdapter = this.activity.binding.channelsList.getAdapter();
        ChannelAdapter uiAdapter = uiListAdapter instanceof ChannelAdapter ? (ChannelAdapter) uiListAdapter : null;
        if (uiAdapter != null) {
            uiAdapter.setPlayingChannelId(channel.id);
        }
        if (startImmediately) {
            this.activity.overlayPanel.refresh();
        }
        float currentVolume = 1.0f;
        // First start, with no player shown yet: the startup logo fades in over 500 ms, both flags
        // are reset, and two jobs are launched on the main dispatcher.
        if (!this.isPlayerVisible) {
            this.activity.binding.loadingProgress.setVisibility(8);
            this.activity.binding.startupLogoText.setAlpha(0.0f);
            this.activity.binding.startupLogoText.setVisibility(0);
            this.activity.binding.startupLogoText.animate().alpha(1.0f).setDuration(500L).start();

            this.isAnimating = false;
            this.pendingLoad = false;

            androidx.lifecycle.LifecycleCoroutineScope scheme4 = CommonUtils.getOrCreateInstance(this.activity);
            kotlinx.coroutines.MainCoroutineDispatcher mainDispatcher = kotlinx.coroutines.Dispatchers.getMain();
            CommonUtils.launch(scheme4, mainDispatcher, (scope, c) -> StartupLogoJobKt.delayedFadeOut(this, (Continuation) c), 2);

            CommonUtils.launch(CommonUtils.getOrCreateInstance(this.activity), mainDispatcher, (scope, c) -> new FadeOutAfterDelayJob(this).run((Continuation) c), 2);
        } else {
            // A switch while a player is visible: a pending hide-overlay runnable is removed
            // first, so it cannot fire midway through this switch.
            Runnable runnable = this.hideOverlayRunnable;
            if (runnable != null) {
                this.activity.mainHandler.removeCallbacks(runnable);
            }
            this.activity.binding.loadingProgress.setVisibility(8);
            // With fading on, the overlay rises to 0.99 alpha over 600 ms; otherwise it is made
            // fully transparent at once.
            if (useFade) {
                this.activity.binding.fadeOverlay.animate().alpha(0.99f).setDuration(600L)
                        .setInterpolator(new DecelerateInterpolator()).start();
            } else {
                this.activity.binding.fadeOverlay.setAlpha(0.0f);
            }

            ValueAnimator existingAnimator = this.volumeAnimator;
            if (existingAnimator != null) {
                existingAnimator.cancel();
            }

            this.volumeAnimator = null;

            // Volume fades from its current level to 0 over 600 ms; if reading the volume throws,
            // the fade starts from 1.0.
            if (useVolumeFade) {
                Player player = this.player;
                if (player != null) {
                    try {
                        currentVolume = player.getVolume();
                    } catch (Throwable th) {
                    }
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(currentVolume, 0.0f);
                    valueAnimator.setDuration(600L);
                    valueAnimator.setInterpolator(new DecelerateInterpolator());
                    valueAnimator.addUpdateListener(new ValueInterpolator(7, player));
                    valueAnimator.start();
                    this.volumeAnimator = valueAnimator;
                }
            }
        }

        androidx.lifecycle.LifecycleCoroutineScope scheme2 = CommonUtils.getOrCreateInstance(this.activity);

        kotlin.jvm.functions.Function2 playbackStartCoroutine = (scope, c) -> PlaybackStartCoroutineKt.playbackStartCoroutine(
                forced,
                startImmediately,
                this,
                channel,
                useVolumeFade,
                restorePos,
                streamUrl,
                useFade,
                (Continuation) c
        );

        CommonUtils.launch(scheme2, kotlinx.coroutines.Dispatchers.getMain(), playbackStartCoroutine, 2);
    }

    /**
     * Entry point for playing a channel: resolves EPG data when the playlist changes, sends series
     * items without a playable URL to pane 4, and either starts plain URLs directly or resolves
     * stalker-scheme and panel URLs first on an IO coroutine.
     */
    public final void playItem(Channel channel, boolean restorePos, boolean forced, boolean startImmediately) {
        long playlistId = channel.playlistId;
        MainActivity activity = this.activity;
        // EPG resolution runs only when the playlist id differs from the last call's, so zapping
        // within one playlist launches it once.
        if (playlistId != lastItemId) {
            lastItemId = playlistId;
            androidx.lifecycle.LifecycleCoroutineScope coroutineScheme = CommonUtils.getOrCreateInstance(activity);
            CommonUtils.launch(coroutineScheme, IoDispatcher.IO, (scope, c) -> ResolveChannelEpgCoroutineKt.resolveChannelEpg(this, channel, (Continuation) c), 2);
        }
        String manifestType = channel.manifestType;
        boolean isSeriesEpisode = kotlin.jvm.internal.Intrinsics.areEqual(manifestType, "series")
                || kotlin.jvm.internal.Intrinsics.areEqual(manifestType, "series_stalker")
                || kotlin.jvm.internal.Intrinsics.areEqual(manifestType, "series_m3u");
        String url = channel.url;
        boolean isStalkerOrHttp = kotlin.text.StringsKt.startsWith(url, "http", false)
                || kotlin.text.StringsKt.startsWith(url, "stalker_vod://", false)
                || kotlin.text.StringsKt.startsWith(url, "stalker_series_ep://", false)
                || kotlin.text.StringsKt.startsWith(url, "stalker_live://", false)
                || kotlin.text.StringsKt.startsWith(url, "stalker_catchup://", false);
        // A series entry whose url is neither http nor a stalker scheme is not played; pane 4
        // opens instead.
        if (isSeriesEpisode && !isStalkerOrHttp) {
            activity.paneController.showPane(4, false);
            return;
        }
        // Panel URLs contain /play/live.php, /play/movie.php or /ch/; e.g. an http url containing
        // /ch/ is resolved first, while other http URLs go straight to startStream.
        boolean isPanelUrl = kotlin.text.StringsKt.contains(url, "/play/live.php", false)
                || kotlin.text.StringsKt.contains(url, "/play/movie.php", false)
                || kotlin.text.StringsKt.contains(url, "/ch/", false);
        boolean isStalker = kotlin.text.StringsKt.startsWith(url, "stalker_vod://", false)
                || kotlin.text.StringsKt.startsWith(url, "stalker_series_ep://", false)
                || kotlin.text.StringsKt.startsWith(url, "stalker_live://", false)
                || kotlin.text.StringsKt.startsWith(url, "stalker_catchup://", false);
        String streamUrl = channel.url;
        if (!isStalker && !isPanelUrl) {
            this.startStream(channel, streamUrl, restorePos, forced, startImmediately);
            return;
        }
        activity.binding.loadingProgress.setVisibility(0);
        androidx.lifecycle.LifecycleCoroutineScope coroutineScheme = CommonUtils.getOrCreateInstance(activity);
        CommonUtils.launch(coroutineScheme, IoDispatcher.IO,
                (scope, c) -> new ResolveStreamUrl(this, channel, isStalker, streamUrl, restorePos, forced, startImmediately).invoke((Continuation) c), 2);
    }

    /**
     * Multiview handoff (HandoffCallback kind 6): the kept tile's running player becomes the main
     * player for channel, without a new start. The player goes into the standard player view (the
     * secure view is hidden and detached), playback continues, and the fade overlay that the
     * caller raised fades out again; with pauseTunnel (zapping transition mode 2) the volume also
     * fades in from 0, otherwise it is set to full at once. A previous main player that is not
     * this one is released.
     */
    public final void adoptPlayer(ExoPlayer newPlayer, Channel channel, boolean pauseTunnel, boolean showSpinner) {
        ExoPlayer old = this.player;
        // Releasing only a different instance keeps the adopted player alive when it is already
        // the main one.
        if (old != null && old != newPlayer) {
            old.release();
        }
        this.player = newPlayer;
        this.isPlayerVisible = true;
        PlayerOverlayBinding binding = this.activity.binding;
        binding.playerViewSecure.setVisibility(android.view.View.GONE);
        binding.playerViewSecure.setPlayer(null);
        binding.playerViewStandard.setVisibility(android.view.View.VISIBLE);
        binding.playerViewStandard.setPlayer(newPlayer);
        binding.startupLogoText.setVisibility(android.view.View.GONE);
        // With a null player the views are still switched, but playback and volume are left alone.
        if (newPlayer != null) {
            newPlayer.setPlayWhenReady(true);
            ValueAnimator existingAnimator = this.volumeAnimator;
            if (existingAnimator != null) {
                existingAnimator.cancel();
            }
            this.volumeAnimator = null;
            if (pauseTunnel) {
                // Volume is zeroed before the animator starts so no full-volume frame is heard.
                newPlayer.setVolume(0.0f);
                ValueAnimator fadeIn = ValueAnimator.ofFloat(0.0f, 1.0f);
                fadeIn.setDuration(600L);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.addUpdateListener(new ValueInterpolator(7, newPlayer));
                fadeIn.start();
                this.volumeAnimator = fadeIn;
            } else {
                newPlayer.setVolume(1.0f);
            }
        }
        if (showSpinner) {
            binding.fadeOverlay.animate().alpha(0.0f).setDuration(600L).setInterpolator(new DecelerateInterpolator()).start();
        } else {
            binding.fadeOverlay.setAlpha(0.0f);
        }
        if (SupportLogger.isDebugEnabled()) {
            SupportLogger.log('D', "DASH_DEBUG_MULTIVIEW", "[Handoff] main player adopted for '" + channel.name + "'");
        }
    }
}
