/*
 * Handles callbacks whose meaning depends on the mode chosen at construction. Modes 0 and 1 start
 * an ApkDownloadCoroutine on the UpdateSignatureVerifier's scope, using the payload string and the
 * two callbacks passed to invoke. Any other mode treats both target and payload as MainActivity
 * and handles a channel-row focus or tap. For a row it updates the header and then takes one of
 * several paths: start a preview only, show VOD or recording details, load or show a series, or
 * switch the live EPG panes. Unless the tap only started a preview, it then replaces the
 * activity's channelLoadJob with a new playItemCoroutine2 run. The activity fields
 * lastPreviewChannelId, lastKeyDownTime, channelLoadJob and pendingGroupFilter carry state between
 * calls.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import com.drasatix.player.MainActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;
import kotlinx.coroutines.Job;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Used as a two-argument function. The runtime types of both arguments and of target and payload
 * are decided entirely by mode, so callers must pass values that match the mode they built.
 */
public final class ItemClickHandler implements Function2 {
    /**
     * 0 and 1 select the download path. Every other value selects row handling.
     */
    public final int mode;
    /**
     * An UpdateSignatureVerifier in modes 0 and 1, and a MainActivity otherwise.
     */
    public final Object target;
    /**
     * The String handed to ApkDownloadCoroutine in modes 0 and 1, and a MainActivity otherwise. It
     * is read for the preview manager, pendingGroupFilter, ctrlFocusHelper and visibleChannels.
     */
    public final Object payload;

    public ItemClickHandler(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    /** A click on a channel list row: handled as a tap on the focused row (mode 2). */
    public final void onItemClick(ChannelItem item) {
        // Only meaningful on an instance built with a mode other than 0 or 1, because those modes
        // cast the first argument to ValueFunction.
        invoke(item, Boolean.TRUE);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every path returns Unit.INSTANCE. Results of the download modes reach the caller only
        // through the onResult and onError callbacks.
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0:
                ValueFunction onResult = (ValueFunction) obj;
                ThunkSupplier onError = (ThunkSupplier) obj2;
                UpdateSignatureVerifier updateSignatureVerifier = (UpdateSignatureVerifier) this.target;
                // The coroutine is only launched here, and invoke returns before it runs.
                CommonUtils.startCoroutineWithDefaults(updateSignatureVerifier.scope, null, new ApkDownloadCoroutine((String) this.payload, updateSignatureVerifier, onError, onResult, null), 3);
                return unit;
            case 1:
                ValueFunction onResult2 = (ValueFunction) obj;
                ThunkSupplier onError2 = (ThunkSupplier) obj2;
                UpdateSignatureVerifier updateSignatureVerifier2 = (UpdateSignatureVerifier) this.target;
                CommonUtils.startCoroutineWithDefaults(updateSignatureVerifier2.scope, null, new ApkDownloadCoroutine((String) this.payload, updateSignatureVerifier2, onError2, onResult2, null), 3);
                return unit;
            default:
                // A false flag means focus moved onto the row. True means a tap or click on it.
                ChannelItem item = (ChannelItem) obj;
                boolean focused = ((Boolean) obj2).booleanValue();
                // The RADAR_HEADER row clears the EPG detail and hides the preview. It resets
                // lastPreviewChannelId to -1 so that the next live tap counts as a first preview
                // tap again. This row never reaches the playback launch further down.
                boolean isRadar = StringUtils.areEqual(item.channel.url, "RADAR_HEADER");
                MainActivity activity = (MainActivity) this.target;
                MainActivity mainActivity = (MainActivity) this.payload;
                if (isRadar) {
                    activity.epgRepository.clearDetail();
                    PreviewPlayerController previewController = mainActivity.channelPreviewManager;
                    if (previewController != null) {
                        previewController.hide(false);
                    }
                    activity.lastPreviewChannelId = -1L;
                } else {
                    Channel channel = item.channel;
                    String customName = channel.customName;
                    String name = channel.name;
                    // Display name: customName unless it is null or blank, otherwise name. For
                    // example, customName "  " falls back to name.
                    if (customName != null) {
                        if (StringUtils2.isBlankOrNull(customName)) {
                            customName = null;
                        }
                        if (customName == null) {
                            customName = name;
                        }
                    } else {
                        customName = name;
                    }
                    // An empty name is shown as a single space. Upper-casing uses Locale.ROOT, so
                    // the result does not depend on the device language.
                    activity.binding.activeChannelHeader.setText(customName.length() > 0 ? customName.toUpperCase(Locale.ROOT) : " ");
                    activity.binding.activeChannelHeader.setSelected(true);
                    String manifestType = channel.manifestType;
                    boolean isVod = manifestType != null && StringUtils2.startsWith(manifestType, "vod", false);
                    boolean isSeries = manifestType != null && StringUtils2.startsWith(manifestType, "series", false);
                    boolean isRecording = StringUtils.areEqual(manifestType, "recording");
                    // A channel is live when its manifestType is null, or when it starts with
                    // neither "vod" nor "series" and is not exactly "recording".
                    boolean isLive = !isVod && !isSeries && !isRecording;
                    boolean isInTouchMode = activity.binding.rootLayout.isInTouchMode();
                    boolean isChannelPreviewEnabled = activity.recordingPrefs.isChannelPreviewEnabled();
                    PreviewPlayerController previewController = mainActivity.channelPreviewManager;
                    // The preview counts only if the preference is on, a controller exists, and
                    // that controller's previewEnabled flag is set.
                    boolean previewActive = isChannelPreviewEnabled && previewController != null && previewController.previewEnabled;
                    long id = channel.id;
                    // In touch mode the first tap on a live channel only starts its preview
                    boolean firstPreviewTap = focused && isInTouchMode && isLive && previewActive && activity.lastPreviewChannelId != id;
                    // A focus change always forwards the channel to the preview. A tap does so
                    // only when it is a first preview tap.
                    if (!focused || firstPreviewTap) {
                        PreviewPlayerController focusedPreview = mainActivity.channelPreviewManager;
                        if (focusedPreview != null) {
                            focusedPreview.onChannelFocused(channel);
                        }
                    }
                    // A first preview tap only remembers the id. A second tap on the same id then
                    // gets full handling. For example, with lastPreviewChannelId at -1, tapping id
                    // 42 previews it and stores 42. Tapping 42 again makes firstPreviewTap false
                    // and falls through to the detail and playback code.
                    if (focused && firstPreviewTap) {
                        activity.lastPreviewChannelId = id;
                    } else if (focused) {
                        // One TouchHighlightAction is reused. It is invoked at once, posted to the
                        // list, and posted again after 100, 250 and 500 ms, so it reruns after the
                        // current frame and three more times within half a second.
                        TouchHighlightAction touchHighlightAction = new TouchHighlightAction(isVod, isSeries, activity, item);
                        if (isVod) {
                            String plot = channel.plot;
                            if (plot == null) {
                                plot = "";
                            }
                            // A temporary entry for the movie: id 1, start and end 0, the raw name
                            // rather than customName, and the plot, with an empty string when the
                            // plot is null.
                            EpgEntry tempMovieEpgEntry = new EpgEntry(1L, channel.playlistId, channel.url, 0L, 0L, name, plot, null, null, null, null, null, null, null, null, null, 0, 130944);
                            activity.paneController.showPane(6, false);
                            // VOD details render with playlistTimeshiftMs and the fifth argument
                            // true. Recordings below pass time 0 and false.
                            EpgDetailController.renderEntry(activity.epgRepository, tempMovieEpgEntry, activity.playlistTimeshiftMs, channel.logoUrl, true, channel, false, false, false, 224);
                            touchHighlightAction.invoke();
                            activity.binding.channelsList.post(new InvokeRunnable2(touchHighlightAction, 3));
                            activity.binding.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 4), 100L);
                            activity.binding.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 5), 250L);
                            activity.binding.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 6), 500L);
                        } else {
                            // The title starts as the raw customName. Only the branches that build
                            // an entry or a header apply the blank-or-null fallback to name.
                            String title = channel.customName;
                            EpgEntry detailEntry = item.epgEntry;
                            if (isRecording) {
                                if (detailEntry == null) {
                                    // When the row carries no epgEntry, a placeholder is built
                                    // with the negated channel id and a "recording_" key derived
                                    // from the id.
                                    String recordingKey = HashUtils.prefixedKey("recording_", id);
                                    if (title != null) {
                                        if (StringUtils2.isBlankOrNull(title)) {
                                            title = null;
                                        }
                                        if (title == null) {
                                            title = name;
                                        }
                                    } else {
                                        title = name;
                                    }
                                    detailEntry = new EpgEntry(-id, 0L, recordingKey, 0L, 0L, title, channel.plot, null, null, null, null, null, null, null, null, null, 0, 130944);
                                }
                                activity.paneController.showPane(6, false);
                                // Recordings render with time 0, not playlistTimeshiftMs.
                                EpgDetailController.renderEntry(activity.epgRepository, detailEntry, 0L, channel.logoUrl, false, channel, false, false, false, 224);
                            } else if (isSeries) {
                                boolean isLogActive = SupportLogger.isActive();
                                String seriesUrl = channel.url;
                                // Diagnostics are built only while SupportLogger is active. This
                                // logging changes no state.
                                if (isLogActive) {
                                    long activeSeriesId = activity.viewModel.activeSeriesId;
                                    String pendingGroupFilter = mainActivity.pendingGroupFilter;
                                    int pendingFocusPos = activity.pendingFocusPos;
                                    StringBuilder sb = TextAndLayoutHelper.buildLongString("\u25b6 Series-Click TOUCH-PFAD: name='", name, "' id=", id);
                                    TextAndLayoutHelper.appendFour(sb, " mt='", manifestType, "' url='", seriesUrl);
                                    LogFormatter.appendLong(sb, "' activeSeriesId=", activeSeriesId, " override='");
                                    sb.append(pendingGroupFilter);
                                    sb.append("' pendingFocus=");
                                    sb.append(pendingFocusPos);
                                    SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK", sb.toString());
                                }
                                if (title != null) {
                                    if (StringUtils2.isBlankOrNull(title)) {
                                        title = null;
                                    }
                                    if (title == null) {
                                        title = name;
                                    }
                                } else {
                                    title = name;
                                }
                                // The pending group filter is replaced by the series title only
                                // when one is already pending. A null filter stays null.
                                if (mainActivity.pendingGroupFilter != null) {
                                    mainActivity.pendingGroupFilter = title;
                                }
                                activity.binding.activeChannelHeader.setText(title.toUpperCase(Locale.ROOT));
                                activity.binding.activeChannelHeader.setSelected(true);
                                // The match test below reads activeSeriesId and activeSeriesUrl
                                // after selectSeries has run, so it sees the state that call
                                // leaves.
                                activity.viewModel.selectSeries(channel);
                                ChannelRepository channelRepository = activity.viewModel;
                                // It matches on the same positive id, or else on a non-blank
                                // stored activeSeriesUrl equal to this url. An id of 0 never
                                // matches by id, even when activeSeriesId is also 0.
                                boolean activeSeriesMatches = channelRepository.activeSeriesId == id && id > 0;
                                if (!activeSeriesMatches) {
                                    if (!StringUtils2.isBlankOrNull(channelRepository.activeSeriesUrl)) {
                                        activeSeriesMatches = StringUtils.areEqual(activity.viewModel.activeSeriesUrl, seriesUrl);
                                    } else {
                                        activeSeriesMatches = false;
                                    }
                                }
                                // A true result from isSeriesLoaded forces a load regardless of
                                // the other checks.
                                boolean isSeriesLoaded = activity.viewModel.isSeriesLoaded(id);
                                List episodes = null;
                                // Any Throwable from the cache leaves episodes null. That counts as
                                // no real episodes and forces a load.
                                try {
                                    episodes = (List) activity.viewModel.seriesCache.get();
                                } catch (Throwable unused) {
                                }
                                // Episodes without start and end times are real series episodes
                                boolean hasRealEpisodes = false;
                                if (episodes != null && !episodes.isEmpty()) {
                                    for (Object next : episodes) {
                                        // Elements that are not EpgEntry are skipped. An empty or
                                        // null list leaves hasRealEpisodes false.
                                        if (next instanceof EpgEntry) {
                                            EpgEntry entry = (EpgEntry) next;
                                            if (entry.start == 0 && entry.end == 0) {
                                                hasRealEpisodes = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                if (SupportLogger.isActive()) {
                                    long activeSeriesId = channelRepository.activeSeriesId;
                                    String activeSeriesUrl = channelRepository.activeSeriesUrl;
                                    // Same expression as the branch condition below, logged so the
                                    // decision can be read back.
                                    boolean willLoad = isSeriesLoaded || !activeSeriesMatches || !hasRealEpisodes;
                                    StringBuilder sb = new StringBuilder("   Checks: activeSeriesMatches=");
                                    sb.append(activeSeriesMatches);
                                    sb.append(" (id=");
                                    sb.append(id);
                                    LogFormatter.appendLong(sb, "/activeId=", activeSeriesId, ", url='");
                                    TextAndLayoutHelper.appendFour(sb, seriesUrl, "'/activeUrl='", activeSeriesUrl, "') lockActive=");
                                    sb.append(isSeriesLoaded);
                                    sb.append(" hasRealEpisodes=");
                                    sb.append(hasRealEpisodes);
                                    sb.append(" \u2192 will-load=");
                                    sb.append(willLoad);
                                    SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK", sb.toString());
                                }
                                // The series loads when isSeriesLoaded is true, when the active
                                // series differs, or when the cache lacks a start-0/end-0 entry.
                                // Otherwise the cached episodes are shown directly in pane 4. For
                                // example, a matching series that is not flagged and has one entry
                                // with start 0 and end 0 skips the load.
                                if (isSeriesLoaded || !activeSeriesMatches || !hasRealEpisodes) {
                                    // Whole hours of the playlist's timeshift. For example, playlistTimeshiftMs
                                    // 7200000 gives 2; the remainder is dropped.
                                    int offsetHours = (int) (activity.playlistTimeshiftMs / 3600000L);
                                    // Only the new load request is made here. The pane switch for
                                    // the episodes is left to loadSeries.
                                    activity.viewModel.loadSeries(offsetHours, channel);
                                    touchHighlightAction.invoke();
                                    activity.binding.channelsList.post(new InvokeRunnable2(touchHighlightAction, 7));
                                    activity.binding.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 8), 100L);
                                    activity.binding.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 9), 250L);
                                    activity.binding.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 10), 500L);
                                } else {
                                    // Pane 4 is shown with the channel adapter in EPG focus mode,
                                    // then the toolbar layout is refreshed.
                                    activity.paneController.showPane(4, false);
                                    RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                                    if (channelAdapter != null) {
                                        channelAdapter.setEpgFocusMode(true);
                                    }
                                    activity.refreshToolbarLayout();
                                    touchHighlightAction.invoke();
                                    activity.binding.channelsList.post(new InvokeRunnable2(touchHighlightAction, 11));
                                    activity.binding.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 0), 100L);
                                    activity.binding.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 1), 250L);
                                    activity.binding.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 2), 500L);
                                    // The activity runnable with code 16 is posted 50 ms later on
                                    // the upcoming-EPG list, after the pane switch above.
                                    activity.binding.upcomingEpgList.postDelayed(new MainActivityRunnable(16, activity), 50L);
                                }
                            } else {
                                // Live channels cycle through panes on repeated handling of the
                                // same channel. Pane 4 goes to 5 with the grid set up, and pane 6
                                // goes to 4. Any other pane, or a different channel, opens the
                                // detail pane 6.
                                PaneManager paneManager = activity.paneController;
                                int currentPane = paneManager.currentPane;
                                // lastKeyDownTime is compared with a channel id and set to one at
                                // the end of this branch. So sameChannel is true when the same live channel
                                // is handled again.
                                boolean sameChannel = activity.lastKeyDownTime == id;
                                if (currentPane == 4 && sameChannel) {
                                    // The pending restore is cleared before switching panes.
                                    paneManager.clearRestorePending();
                                    activity.paneController.showPane(5, false);
                                    RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                                    if (channelAdapter != null) {
                                        channelAdapter.setEpgFocusMode(true);
                                    }
                                    // Same hour conversion as the series load: playlistTimeshiftMs
                                    // divided by 3600000, truncated to int.
                                    int offsetHours = (int) (activity.playlistTimeshiftMs / 3600000L);
                                    // The grid is built from the payload activity's
                                    // visibleChannels, using the whole-hour offset.
                                    mainActivity.ctrlFocusHelper.setupGrid(offsetHours, mainActivity.visibleChannels);
                                } else if (currentPane == 6 && sameChannel) {
                                    paneManager.clearRestorePending();
                                    activity.paneController.showPane(4, false);
                                    RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                                    if (channelAdapter != null) {
                                        channelAdapter.setEpgFocusMode(true);
                                    }
                                    // Same toolbar refresh and delayed runnable as the series
                                    // pane-4 path, with code 17 instead of 16.
                                    activity.refreshToolbarLayout();
                                    activity.binding.upcomingEpgList.postDelayed(new MainActivityRunnable(17, activity), 50L);
                                } else {
                                    // The current program is looked up at now minus playlistTimeshiftMs.
                                    // A found program replaces the item's own epgEntry.
                                    long adjustedTime = System.currentTimeMillis() - activity.playlistTimeshiftMs;
                                    EpgEntry currentProgram = EpgCacheStore.getCurrentProgramForChannel(channel, adjustedTime);
                                    if (currentProgram != null) {
                                        detailEntry = currentProgram;
                                    }
                                    if (detailEntry == null) {
                                        String liveKey = HashUtils.prefixedKey("live_", id);
                                        if (title != null) {
                                            if (StringUtils2.isBlankOrNull(title)) {
                                                title = null;
                                            }
                                            if (title == null) {
                                                title = name;
                                            }
                                        } else {
                                            title = name;
                                        }
                                        // The placeholder uses the negated id, a "live_" key
                                        // derived from the id, and an empty plot.
                                        detailEntry = new EpgEntry(-id, 0L, liveKey, 0L, 0L, title, "", null, null, null, null, null, null, null, null, null, 0, 130944);
                                    }
                                    activity.paneController.showPane(6, false);
                                    EpgDetailController.renderEntry(activity.epgRepository, detailEntry, activity.playlistTimeshiftMs, channel.logoUrl, false, channel, false, false, true, 96);
                                    // An EPG restore is requested after pane 6 is shown. This is
                                    // the only live path that requests one rather than clearing
                                    // it.
                                    activity.paneController.requestEpgRestore();
                                    RecyclerView.Adapter adapter = activity.binding.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                                    if (channelAdapter != null) {
                                        channelAdapter.setEpgFocusMode(true);
                                    }
                                    RecyclerView.Adapter focusAdapter = activity.binding.channelsList.getAdapter();
                                    ChannelAdapter focusChannelAdapter = focusAdapter instanceof ChannelAdapter ? (ChannelAdapter) focusAdapter : null;
                                    // -1 when the list has no ChannelAdapter. The position is read
                                    // now but applied in a task run later on the UI thread.
                                    int focusedPosition = focusChannelAdapter != null ? focusChannelAdapter.focusedPosition : -1;
                                    activity.binding.channelsList.post(new MainActivityTask(focusedPosition, activity, 4));
                                }
                                // The id is stored on every live path, so the next handling of
                                // this id makes sameChannel true.
                                activity.lastKeyDownTime = id;
                            }
                        }
                    }
                    // A first preview tap ends here, without cancelling or starting a playback
                    // job.
                    if (focused && firstPreviewTap) {
                        return unit;
                    }
                    // Cancellation of the previous job is requested before the new one is stored
                    // in its place. Focus moves (focused false) and taps both reach this point.
                    Job job = activity.channelLoadJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    LifecycleCoroutineScope lifecycleScope = CommonUtils.getOrCreateInstance(activity);
                    // The job runs on the main dispatcher in the activity's lifecycle scope. It
                    // receives the focus flag and the content-type flags, so the coroutine can
                    // tell a focus move from a tap.
                    activity.channelLoadJob = CommonUtils.startCoroutineWithDefaults(lifecycleScope, kotlinx.coroutines.Dispatchers.getMain(), (scope, c) -> PlayItemCoroutine2Kt.playItemCoroutine2(item, focused, isVod, isSeries, isRecording, activity, c), 2);
                }
                return unit;
        }
    }
}
