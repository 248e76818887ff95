package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import com.drasatix.player.MainActivity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import kotlinx.coroutines.Job;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * One Function2 for three call sites, chosen by mode. Modes 0 and 1 start an ApkDownloadCoroutine.
 * Any other mode handles a channel list item. How target and payload are cast depends on mode, so
 * the constructor arguments must match the mode.
 */
public final class ItemClickHandler implements Function2 {
    public final int mode;
    public final Object target;
    public final Object payload;

    public ItemClickHandler(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
    }

    /** A click on a channel list row: handled as a tap on the focused row (mode 2). */
    public final void onItemClick(ChannelItem item) {
        invoke(item, Boolean.TRUE);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.payload;
        Object obj4 = this.target;
        switch (this.mode) {
            case 0:
                ValueFunction onResult = (ValueFunction) obj;
                ThunkSupplier onError = (ThunkSupplier) obj2;
                UpdateSignatureVerifier updateSignatureVerifier = (UpdateSignatureVerifier) obj4;
                // The launch returns at once; the outcome reaches the caller only through onResult
                // or onError. The payload must be the String the coroutine expects.
                CommonUtils.startCoroutineWithDefaults(updateSignatureVerifier.scope, null, new ApkDownloadCoroutine((String) obj3, updateSignatureVerifier, onError, onResult, null), 3);
                return unit;
            // Same behaviour as mode 0; both values lead to the same download.
            case 1:
                ValueFunction onResult2 = (ValueFunction) obj;
                ThunkSupplier onError2 = (ThunkSupplier) obj2;
                UpdateSignatureVerifier updateSignatureVerifier2 = (UpdateSignatureVerifier) obj4;
                CommonUtils.startCoroutineWithDefaults(updateSignatureVerifier2.scope, null, new ApkDownloadCoroutine((String) obj3, updateSignatureVerifier2, onError2, onResult2, null), 3);
                return unit;
            default:
                // obj is the ChannelItem and obj2 the focused flag; both target and payload are
                // cast to MainActivity.
                ChannelItem item = (ChannelItem) obj;
                boolean focused = ((Boolean) obj2).booleanValue();
                // A row whose url is "RADAR_HEADER" is not played. It clears the detail, hides the
                // preview and resets the preview marker.
                boolean isRadar = StringUtils.areEqual(item.channel.url, "RADAR_HEADER");
                MainActivity activity = (MainActivity) obj4;
                MainActivity mainActivity = (MainActivity) obj3;
                if (isRadar) {
                    EpgDetailController epgDetailController = activity.epgRepository;
                    EpgDetailController epgDetailController2 = epgDetailController == null ? null : epgDetailController;
                    epgDetailController2.clearDetail();
                    PreviewPlayerController previewPlayerController = mainActivity.channelPreviewManager;
                    if (previewPlayerController != null) {
                        previewPlayerController.hide(false);
                    }
                    // -1 makes the next focused live tap count as a first tap again in the preview
                    // check below.
                    activity.lastPreviewChannelId = -1L;
                } else {
                    Channel channel = item.channel;
                    String customName = channel.customName;
                    String name = channel.name;
                    // Display name is customName unless it is null or blank; otherwise name. For
                    // example, customName "  " shows name.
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
                    PlayerOverlayBinding playerOverlayBinding = activity.binding;
                    if (playerOverlayBinding == null) {
                        playerOverlayBinding = null;
                    }
                    // An empty name sets a single space instead. Locale.ROOT keeps the
                    // upper-casing independent of the device locale.
                    playerOverlayBinding.activeChannelHeader.setText(customName.length() > 0 ? customName.toUpperCase(Locale.ROOT) : " ");
                    PlayerOverlayBinding playerOverlayBinding2 = activity.binding;
                    if (playerOverlayBinding2 == null) {
                        playerOverlayBinding2 = null;
                    }
                    // Selecting the header is what lets a marquee-ellipsized TextView scroll.
                    playerOverlayBinding2.activeChannelHeader.setSelected(true);
                    String str3 = channel.manifestType;
                    // "vod" and "series" match as prefixes, "recording" only exactly. Anything
                    // else, including a null manifestType, is treated as live.
                    boolean isVod = str3 != null && StringUtils2.startsWith(str3, "vod", false);
                    boolean isSeries = str3 != null && StringUtils2.startsWith(str3, "series", false);
                    boolean isRecording = StringUtils.areEqual(str3, "recording");
                    boolean isLive = !isVod && !isSeries && !isRecording;
                    PlayerOverlayBinding playerOverlayBinding3 = activity.binding;
                    if (playerOverlayBinding3 == null) {
                        playerOverlayBinding3 = null;
                    }
                    boolean isInTouchMode = playerOverlayBinding3.rootLayout.isInTouchMode();
                    AppSettings appSettings = activity.recordingPrefs;
                    if (appSettings == null) {
                        appSettings = null;
                    }
                    boolean isChannelPreviewEnabled = appSettings.isChannelPreviewEnabled();
                    PreviewPlayerController previewPlayerController2 = mainActivity.channelPreviewManager;
                    // Preview counts only when the setting is on, the manager exists and its
                    // previewEnabled is set.
                    boolean z = isChannelPreviewEnabled && previewPlayerController2 != null && previewPlayerController2.previewEnabled;
                    long id = channel.id;
                    // In touch mode the first tap on a live channel only starts its preview
                    boolean z2 = focused && isInTouchMode && isLive && z && activity.lastPreviewChannelId != id;
                    // The preview follows the item whenever focused is false, and on a first touch
                    // tap. A focused tap on the channel already previewed does not restart it.
                    if (!focused || z2) {
                        PreviewPlayerController previewPlayerController3 = mainActivity.channelPreviewManager;
                        if (previewPlayerController3 != null) {
                            previewPlayerController3.onChannelFocused(channel);
                        }
                    }
                    // A first tap only records the channel id and then returns at the check below
                    // without loading. A second tap on the same id falls through to the detail
                    // branches.
                    if (focused && z2) {
                        activity.lastPreviewChannelId = id;
                    } else if (focused) {
                        // In each branch that uses it, this action runs once directly and then
                        // from posts after 0, 100, 250 and 500 ms. Each InvokeRunnable2 gets its
                        // own number.
                        TouchHighlightAction touchHighlightAction = new TouchHighlightAction(isVod, isSeries, activity, item);
                        if (isVod) {
                            String str = channel.plot;
                            if (str == null) {
                                str = "";
                            }
                            long j = channel.playlistId;
                            String url = channel.url;
                            String str2 = channel.name;
                            // The VOD detail uses a temporary entry with id 1 and zero start and
                            // end. A null plot becomes "".
                            EpgEntry tempMovieEpgEntry = new EpgEntry(1L, j, url, 0L, 0L, str2, str, null, null, null, null, null, null, null, null, null, 0, 130944);
                            PaneManager paneManager = activity.paneController;
                            (paneManager == null ? null : paneManager).showPane(6, false);
                            EpgDetailController epgDetailController3 = activity.epgRepository;
                            EpgDetailController.renderEntry(epgDetailController3 == null ? null : epgDetailController3, tempMovieEpgEntry, activity.playlistTimeshiftMs, channel.logoUrl, true, channel, false, false, false, 224);
                            touchHighlightAction.invoke();
                            PlayerOverlayBinding playerOverlayBinding4 = activity.binding;
                            if (playerOverlayBinding4 == null) {
                                playerOverlayBinding4 = null;
                            }
                            playerOverlayBinding4.channelsList.post(new InvokeRunnable2(touchHighlightAction, 3));
                            PlayerOverlayBinding playerOverlayBinding5 = activity.binding;
                            if (playerOverlayBinding5 == null) {
                                playerOverlayBinding5 = null;
                            }
                            playerOverlayBinding5.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 4), 100L);
                            PlayerOverlayBinding playerOverlayBinding6 = activity.binding;
                            if (playerOverlayBinding6 == null) {
                                playerOverlayBinding6 = null;
                            }
                            playerOverlayBinding6.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 5), 250L);
                            PlayerOverlayBinding playerOverlayBinding7 = activity.binding;
                            (playerOverlayBinding7 != null ? playerOverlayBinding7 : null).channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 6), 500L);
                        } else {
                            String str4 = channel.customName;
                            EpgEntry epgEntry2 = item.epgEntry;
                            if (isRecording) {
                                if (epgEntry2 == null) {
                                    // The fallback entry takes the negated channel id. For
                                    // example, channel 42 gives id -42, keyed by
                                    // prefixedKey("recording_", 42).
                                    long j2 = -id;
                                    String prefixedKey = HashUtils.prefixedKey("recording_", id);
                                    if (str4 != null) {
                                        if (StringUtils2.isBlankOrNull(str4)) {
                                            str4 = null;
                                        }
                                        if (str4 == null) {
                                            str4 = name;
                                        }
                                    } else {
                                        str4 = name;
                                    }
                                    String str5 = channel.plot;
                                    epgEntry2 = new EpgEntry(j2, 0L, prefixedKey, 0L, 0L, str4, str5, null, null, null, null, null, null, null, null, null, 0, 130944);
                                }
                                PaneManager paneManager2 = activity.paneController;
                                (paneManager2 == null ? null : paneManager2).showPane(6, false);
                                EpgDetailController epgDetailController4 = activity.epgRepository;
                                // Recordings render with time 0, not playlistTimeshiftMs.
                                EpgDetailController.renderEntry(epgDetailController4 == null ? null : epgDetailController4, epgEntry2, 0L, channel.logoUrl, false, channel, false, false, false, 224);
                            } else if (isSeries) {
                                SupportLogger supportLogger = SupportLogger.INSTANCE;
                                boolean isLogActive = SupportLogger.isActive();
                                String seriesUrl = channel.url;
                                // The log string is only built while SupportLogger is active.
                                if (isLogActive) {
                                    ChannelRepository channelRepository = activity.viewModel;
                                    long activeSeriesId = (channelRepository == null ? null : channelRepository).activeSeriesId;
                                    String pendingGroupFilter = mainActivity.pendingGroupFilter;
                                    int pendingFocusPos = activity.pendingFocusPos;
                                    StringBuilder sb = TextAndLayoutHelper.buildLongString("\u25b6 Series-Click TOUCH-PFAD: name='", name, "' id=", id);
                                    TextAndLayoutHelper.appendFour(sb, " mt='", str3, "' url='", seriesUrl);
                                    LogFormatter.appendLong(sb, "' activeSeriesId=", activeSeriesId, " override='");
                                    sb.append(pendingGroupFilter);
                                    sb.append("' pendingFocus=");
                                    sb.append(pendingFocusPos);
                                    SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK", sb.toString());
                                }
                                if (str4 != null) {
                                    if (StringUtils2.isBlankOrNull(str4)) {
                                        str4 = null;
                                    }
                                    if (str4 == null) {
                                        str4 = name;
                                    }
                                } else {
                                    str4 = name;
                                }
                                // The pending filter is replaced by the series name only when one
                                // is already set; null stays null.
                                if (mainActivity.pendingGroupFilter != null) {
                                    mainActivity.pendingGroupFilter = str4;
                                }
                                PlayerOverlayBinding playerOverlayBinding8 = activity.binding;
                                if (playerOverlayBinding8 == null) {
                                    playerOverlayBinding8 = null;
                                }
                                playerOverlayBinding8.activeChannelHeader.setText(str4.toUpperCase(Locale.ROOT));
                                PlayerOverlayBinding playerOverlayBinding9 = activity.binding;
                                if (playerOverlayBinding9 == null) {
                                    playerOverlayBinding9 = null;
                                }
                                playerOverlayBinding9.activeChannelHeader.setSelected(true);
                                ChannelRepository channelRepository2 = activity.viewModel;
                                if (channelRepository2 == null) {
                                    channelRepository2 = null;
                                }
                                // selectSeries runs before the checks below, so they read the
                                // repository state after this selection.
                                channelRepository2.selectSeries(channel);
                                ChannelRepository channelRepository3 = activity.viewModel;
                                if (channelRepository3 == null) {
                                    channelRepository3 = null;
                                }
                                // A series matches by id only when the id is positive. Otherwise
                                // it matches when a non-blank activeSeriesUrl equals this
                                // channel's url.
                                boolean z4 = channelRepository3.activeSeriesId == id && id > 0;
                                if (!z4) {
                                    if (!StringUtils2.isBlankOrNull((channelRepository3 == null ? null : channelRepository3).activeSeriesUrl)) {
                                        ChannelRepository channelRepository4 = activity.viewModel;
                                        z4 = StringUtils.areEqual((channelRepository4 == null ? null : channelRepository4).activeSeriesUrl, seriesUrl);
                                    } else {
                                        z4 = false;
                                    }
                                }
                                ChannelRepository channelRepository5 = activity.viewModel;
                                if (channelRepository5 == null) {
                                    channelRepository5 = null;
                                }
                                boolean isSeriesLoaded = channelRepository5.isSeriesLoaded(id);
                                List list = null;
                                // Any Throwable from the cache leaves list null. That counts as no
                                // real episodes and forces a load.
                                try {
                                    ChannelRepository channelRepository6 = activity.viewModel;
                                    if (channelRepository6 == null) {
                                        channelRepository6 = null;
                                    }
                                    list = (List) channelRepository6.seriesCache.get();
                                } catch (Throwable unused) {
                                }
                                // Episodes without start and end times are real series episodes
                                boolean z5 = false;
                                if (list != null && !list.isEmpty()) {
                                    for (Object next : list) {
                                        // Elements that are not EpgEntry are skipped. An empty or
                                        // null list leaves z5 false.
                                        if (next instanceof EpgEntry) {
                                            EpgEntry entry = (EpgEntry) next;
                                            if (entry.start == 0 && entry.end == 0) {
                                                z5 = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                                SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                                if (SupportLogger.isActive()) {
                                    ChannelRepository channelRepository7 = activity.viewModel;
                                    long activeSeriesId2 = (channelRepository7 != null ? channelRepository7 : null).activeSeriesId;
                                    String activeSeriesUrl = (channelRepository7 == null ? null : channelRepository7).activeSeriesUrl;
                                    // Only for the log; it must stay the same expression as the
                                    // load condition below.
                                    boolean z6 = isSeriesLoaded || !z4 || !z5;
                                    StringBuilder sb2 = new StringBuilder("   Checks: activeSeriesMatches=");
                                    sb2.append(z4);
                                    sb2.append(" (id=");
                                    sb2.append(id);
                                    LogFormatter.appendLong(sb2, "/activeId=", activeSeriesId2, ", url='");
                                    TextAndLayoutHelper.appendFour(sb2, seriesUrl, "'/activeUrl='", activeSeriesUrl, "') lockActive=");
                                    sb2.append(isSeriesLoaded);
                                    sb2.append(" hasRealEpisodes=");
                                    sb2.append(z5);
                                    sb2.append(" \u2192 will-load=");
                                    sb2.append(z6);
                                    SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK", sb2.toString());
                                }
                                // Load again when the lock is active, the active series does not
                                // match, or no real episodes are cached. Only a matching series
                                // with cached episodes skips loading.
                                if (isSeriesLoaded || !z4 || !z5) {
                                    // Whole hours of the playlist's timeshift. For example, playlistTimeshiftMs
                                    // 7200000 gives 2; the remainder is dropped.
                                    int offsetHours = (int) (activity.playlistTimeshiftMs / 3600000L);
                                    ChannelRepository channelRepository9 = activity.viewModel;
                                    (channelRepository9 == null ? null : channelRepository9).loadSeries(offsetHours, channel);
                                    touchHighlightAction.invoke();
                                    PlayerOverlayBinding playerOverlayBinding10 = activity.binding;
                                    if (playerOverlayBinding10 == null) {
                                        playerOverlayBinding10 = null;
                                    }
                                    playerOverlayBinding10.channelsList.post(new InvokeRunnable2(touchHighlightAction, 7));
                                    PlayerOverlayBinding playerOverlayBinding11 = activity.binding;
                                    if (playerOverlayBinding11 == null) {
                                        playerOverlayBinding11 = null;
                                    }
                                    playerOverlayBinding11.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 8), 100L);
                                    PlayerOverlayBinding playerOverlayBinding12 = activity.binding;
                                    if (playerOverlayBinding12 == null) {
                                        playerOverlayBinding12 = null;
                                    }
                                    playerOverlayBinding12.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 9), 250L);
                                    PlayerOverlayBinding playerOverlayBinding13 = activity.binding;
                                    (playerOverlayBinding13 != null ? playerOverlayBinding13 : null).channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 10), 500L);
                                } else {
                                    // Cached episodes are reused: the list pane is shown and EPG
                                    // focus mode is set. The toolbar is refreshed, the highlight
                                    // repeats, and after 50 ms the upcoming list gets its
                                    // follow-up.
                                    PaneManager paneManager3 = activity.paneController;
                                    (paneManager3 == null ? null : paneManager3).showPane(4, false);
                                    PlayerOverlayBinding playerOverlayBinding14 = activity.binding;
                                    if (playerOverlayBinding14 == null) {
                                        playerOverlayBinding14 = null;
                                    }
                                    RecyclerView.Adapter adapter = playerOverlayBinding14.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                                    if (channelAdapter != null) {
                                        channelAdapter.setEpgFocusMode(true);
                                    }
                                    PlayerOverlayBinding playerOverlayBinding15 = activity.binding;
                                    if (playerOverlayBinding15 == null) {
                                        playerOverlayBinding15 = null;
                                    }
                                    boolean z7 = playerOverlayBinding15.channelsList.getAdapter() instanceof ChannelAdapter;
                                    activity.refreshToolbarLayout();
                                    touchHighlightAction.invoke();
                                    PlayerOverlayBinding playerOverlayBinding16 = activity.binding;
                                    if (playerOverlayBinding16 == null) {
                                        playerOverlayBinding16 = null;
                                    }
                                    playerOverlayBinding16.channelsList.post(new InvokeRunnable2(touchHighlightAction, 11));
                                    PlayerOverlayBinding playerOverlayBinding17 = activity.binding;
                                    if (playerOverlayBinding17 == null) {
                                        playerOverlayBinding17 = null;
                                    }
                                    playerOverlayBinding17.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 0), 100L);
                                    PlayerOverlayBinding playerOverlayBinding18 = activity.binding;
                                    if (playerOverlayBinding18 == null) {
                                        playerOverlayBinding18 = null;
                                    }
                                    playerOverlayBinding18.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 1), 250L);
                                    PlayerOverlayBinding playerOverlayBinding19 = activity.binding;
                                    if (playerOverlayBinding19 == null) {
                                        playerOverlayBinding19 = null;
                                    }
                                    playerOverlayBinding19.channelsList.postDelayed(new InvokeRunnable2(touchHighlightAction, 2), 500L);
                                    PlayerOverlayBinding playerOverlayBinding20 = activity.binding;
                                    (playerOverlayBinding20 != null ? playerOverlayBinding20 : null).upcomingEpgList.postDelayed(new MainActivityRunnable(16, activity), 50L);
                                }
                            } else {
                                PaneManager paneManager4 = activity.paneController;
                                int i = (paneManager4 != null ? paneManager4 : null).currentPane;
                                // lastKeyDownTime is compared with a channel id and set to one at
                                // the end of this branch. So z8 is true when the same live channel
                                // is handled again.
                                boolean z8 = activity.lastKeyDownTime == id;
                                // Repeat clicks on the same live channel step the panes. From 4
                                // they go to 5 with the grid built. From 6 they go to 4. Any other
                                // case shows 6 with the detail.
                                if (i == 4 && z8) {
                                    (paneManager4 == null ? null : paneManager4).clearRestorePending();
                                    PaneManager paneManager5 = activity.paneController;
                                    (paneManager5 == null ? null : paneManager5).showPane(5, false);
                                    PlayerOverlayBinding playerOverlayBinding21 = activity.binding;
                                    if (playerOverlayBinding21 == null) {
                                        playerOverlayBinding21 = null;
                                    }
                                    RecyclerView.Adapter adapter2 = playerOverlayBinding21.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter2 = adapter2 instanceof ChannelAdapter ? (ChannelAdapter) adapter2 : null;
                                    if (channelAdapter2 != null) {
                                        channelAdapter2.setEpgFocusMode(true);
                                    }
                                    // Same hour conversion as the series load: playlistTimeshiftMs
                                    // divided by 3600000, truncated to int.
                                    int offsetHours2 = (int) (activity.playlistTimeshiftMs / 3600000L);
                                    EpgGridController epgGridController = mainActivity.ctrlFocusHelper;
                                    (epgGridController == null ? null : epgGridController).setupGrid(offsetHours2, mainActivity.visibleChannels);
                                } else if (i == 6 && z8) {
                                    (paneManager4 == null ? null : paneManager4).clearRestorePending();
                                    PaneManager paneManager6 = activity.paneController;
                                    (paneManager6 == null ? null : paneManager6).showPane(4, false);
                                    PlayerOverlayBinding playerOverlayBinding22 = activity.binding;
                                    if (playerOverlayBinding22 == null) {
                                        playerOverlayBinding22 = null;
                                    }
                                    RecyclerView.Adapter adapter3 = playerOverlayBinding22.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter3 = adapter3 instanceof ChannelAdapter ? (ChannelAdapter) adapter3 : null;
                                    if (channelAdapter3 != null) {
                                        channelAdapter3.setEpgFocusMode(true);
                                    }
                                    PlayerOverlayBinding playerOverlayBinding23 = activity.binding;
                                    if (playerOverlayBinding23 == null) {
                                        playerOverlayBinding23 = null;
                                    }
                                    boolean z9 = playerOverlayBinding23.channelsList.getAdapter() instanceof ChannelAdapter;
                                    activity.refreshToolbarLayout();
                                    PlayerOverlayBinding playerOverlayBinding24 = activity.binding;
                                    (playerOverlayBinding24 != null ? playerOverlayBinding24 : null).upcomingEpgList.postDelayed(new MainActivityRunnable(17, activity), 50L);
                                } else {
                                    // The current program is looked up at now minus playlistTimeshiftMs.
                                    // A found program replaces the item's own epgEntry.
                                    long adjustedTime = System.currentTimeMillis() - activity.playlistTimeshiftMs;
                                    java.util.Map programCache = EpgMatcher.nameCache;
                                    EpgEntry findCurrentProgram = EpgCacheStore.getCurrentProgramForChannel(channel, adjustedTime);
                                    if (findCurrentProgram != null) {
                                        epgEntry2 = findCurrentProgram;
                                    }
                                    if (epgEntry2 == null) {
                                        // Fallback entry: negated channel id, key from
                                        // prefixedKey("live_", id), the display name and an empty
                                        // plot.
                                        long j3 = -id;
                                        String prefixedKey2 = HashUtils.prefixedKey("live_", id);
                                        if (str4 != null) {
                                            if (StringUtils2.isBlankOrNull(str4)) {
                                                str4 = null;
                                            }
                                            if (str4 == null) {
                                                str4 = name;
                                            }
                                        } else {
                                            str4 = name;
                                        }
                                        epgEntry2 = new EpgEntry(j3, 0L, prefixedKey2, 0L, 0L, str4, "", null, null, null, null, null, null, null, null, null, 0, 130944);
                                    }
                                    PaneManager paneManager7 = activity.paneController;
                                    (paneManager7 == null ? null : paneManager7).showPane(6, false);
                                    EpgDetailController epgDetailController5 = activity.epgRepository;
                                    EpgDetailController.renderEntry(epgDetailController5 == null ? null : epgDetailController5, epgEntry2, activity.playlistTimeshiftMs, channel.logoUrl, false, channel, false, false, true, 96);
                                    PaneManager paneManager8 = activity.paneController;
                                    (paneManager8 == null ? null : paneManager8).requestEpgRestore();
                                    PlayerOverlayBinding playerOverlayBinding25 = activity.binding;
                                    if (playerOverlayBinding25 == null) {
                                        playerOverlayBinding25 = null;
                                    }
                                    RecyclerView.Adapter adapter4 = playerOverlayBinding25.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter4 = adapter4 instanceof ChannelAdapter ? (ChannelAdapter) adapter4 : null;
                                    if (channelAdapter4 != null) {
                                        channelAdapter4.setEpgFocusMode(true);
                                    }
                                    PlayerOverlayBinding playerOverlayBinding26 = activity.binding;
                                    if (playerOverlayBinding26 == null) {
                                        playerOverlayBinding26 = null;
                                    }
                                    RecyclerView.Adapter adapter5 = playerOverlayBinding26.channelsList.getAdapter();
                                    ChannelAdapter channelAdapter5 = adapter5 instanceof ChannelAdapter ? (ChannelAdapter) adapter5 : null;
                                    // -1 when the adapter is not a ChannelAdapter; the value is
                                    // passed on to MainActivityTask.
                                    int i2 = channelAdapter5 != null ? channelAdapter5.focusedPosition : -1;
                                    PlayerOverlayBinding playerOverlayBinding27 = activity.binding;
                                    (playerOverlayBinding27 != null ? playerOverlayBinding27 : null).channelsList.post(new MainActivityTask(i2, activity, 4));
                                }
                                // Set on every live click, so the next click on this id follows
                                // the pane stepping above.
                                activity.lastKeyDownTime = id;
                            }
                        }
                    }
                    // The first-tap preview case ends here: the running load job is neither
                    // cancelled nor replaced.
                    if (focused && z2) {
                        return unit;
                    }
                    // The previous load is cancelled before the new one is stored, so only the
                    // latest item keeps a job in channelLoadJob.
                    Job job = activity.channelLoadJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    LifecycleCoroutineScope runOnResumed22 = CommonUtils.getOrCreateInstance(activity);
                    kotlinx.coroutines.CoroutineDispatcher defaultScheduler = kotlinx.coroutines.Dispatchers.getDefault();
                    // Runs on the main dispatcher within the activity's lifecycle scope.
                    activity.channelLoadJob = CommonUtils.startCoroutineWithDefaults(runOnResumed22, kotlinx.coroutines.Dispatchers.getMain(), (scope, c) -> PlayItemCoroutine2Kt.playItemCoroutine2(item, focused, isVod, isSeries, isRecording, activity, c), 2);
                }
                return unit;
        }
    }
}
