// Cases of HandoffCallback that nothing constructs; kept out of the build, see README
package unnamed;

import android.os.Build;
import android.view.animation.DecelerateInterpolator;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import java.util.Iterator;
import java.util.Locale;

final class HandoffCallbackUnused {
    public final int kind;
    public final MainActivity activity;

    HandoffCallbackUnused(int i, MainActivity mainActivity) {
        this.kind = i;
        this.activity = mainActivity;
    }

    // kind selects which MainActivity callback this instance handles

    public final Object invoke(Object playbackState, Object pos) {
        UnitValue unitValue = UnitValue.INSTANCE;
        final MainActivity activity = this.activity;
        switch (this.kind) {
            case 2:
                ChannelItem channelItem = (ChannelItem) playbackState;
                boolean isFocused = ((Boolean) pos).booleanValue();
                Channel channel2 = channelItem.channel;
                // Header rows whose url holds the "RADAR_HEADER" token clear the detail and hide
                // the preview. Resetting lastPreviewChannelId to -1 makes the next real channel
                // count as new.
                if (StringUtils.containsToken(channel2.url, "RADAR_HEADER")) {
                    EpgDetailController epgDetailController = activity.epgRepository;
                    if (epgDetailController == null) {
                        epgDetailController = null;
                    }
                    epgDetailController.clearDetail();
                    PreviewPlayerController previewController = activity.channelPreviewManager;
                    if (previewController != null) {
                        previewController.hide(false);
                    }
                    activity.lastPreviewChannelId = -1L;
                } else {
                    boolean isCatchup = ChannelFilter.isCatchupChannel(channel2);
                    String tvgType = channel2.tvgType;
                    boolean tvgVod = tvgType != null
                            && (StringMatcher.matchesIgnoreCase(tvgType, "movies") || StringMatcher.matchesIgnoreCase(tvgType, "vod"))
                            && ChannelFilter.hasVodGroup(channel2, "", "");
                    String manifestType = channel2.manifestType;
                    // VOD here covers a manifestType starting with "vod", catchup channels, and
                    // tvgType "movies" or "vod" that also passes the prefix check.
                    boolean tvgHasVod = (manifestType != null && StringUtils2.startsWith(manifestType, "vod", false)) || isCatchup || tvgVod;
                    boolean seriesType = false;
                    if (tvgType != null) {
                        String lowerCase = tvgType.toLowerCase(Locale.ROOT);
                        seriesType = (lowerCase.equals("series_m3u") || lowerCase.equals("series") || lowerCase.equals("serie")) && !lowerCase.equals("series_m3u_ep");
                    }
                    boolean tvgHasSeries = (manifestType != null && StringUtils2.startsWith(manifestType, "series", false)) || seriesType;
                    boolean isRecording = StringUtils.containsToken(manifestType, "recording");
                    // Only items that are neither VOD, series nor recording count as live, and
                    // only live items take the preview-first path.
                    boolean isLive = !tvgHasVod && !tvgHasSeries && !isRecording;
                    // Despite the name, this holds whether the root view is in touch mode.
                    boolean hasFocus = activity.binding.rootLayout.isInTouchMode();
                    boolean previewEnabled = activity.recordingPrefs.isChannelPreviewEnabled();
                    PreviewPlayerController previewController2 = activity.channelPreviewManager;
                    boolean isPreviewActive = previewEnabled && previewController2 != null && previewController2.previewEnabled;
                    long channelId = channel2.id;
                    // Can only be true for a selection event. In touch mode, the first tap on a
                    // new live channel with preview on only previews it. A second tap on the same
                    // channel finds lastPreviewChannelId equal, so it opens the channel.
                    boolean waitingForRadar = isFocused && hasFocus && isLive && isPreviewActive && activity.lastPreviewChannelId != channelId;
                    // Plain focus changes always update the preview; selections do so only while
                    // waiting for that second tap.
                    if (!isFocused || waitingForRadar) {
                        PreviewPlayerController previewController3 = activity.channelPreviewManager;
                        if (previewController3 != null) {
                            previewController3.onChannelFocused(channel2);
                        }
                    }
                    if (isFocused && waitingForRadar) {
                        // Remembering the id turns the next tap on this channel into an open.
                        activity.lastPreviewChannelId = channelId;
                    } else if (isFocused) {
                        if (tvgHasVod) {
                            CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(activity), null, new OpenVodItemTask(channelItem, null, activity, isCatchup), 3);
                        } else {
                            Channel channel3 = channelItem.channel;
                            EpgEntry epg = channelItem.epgEntry;
                            if (isRecording) {
                                // With no EPG entry, a placeholder is built. For channel id 42 it
                                // gets id -42 and key prefixedId("recording_", 42), and the title
                                // falls back to name when customName is null or blank.
                                if (epg == null) {
                                    long idLong = channelId;
                                    long id = -idLong;
                                    String title = channel3.customName;
                                    if (title == null || StringUtils2.isBlank(title)) {
                                        title = channel3.name;
                                    }
                                    EpgEntry epgEntry2 = new EpgEntry(id, 0L, HashUtils.prefixedId("recording_", idLong), 0L, 0L, title, channel3.plot, null, null, null, null, null, null, null, null, null, 0, 130944);
                                    epg = epgEntry2;
                                }
                                PaneManager paneManager = activity.paneController;
                                if (paneManager == null) {
                                    paneManager = null;
                                }
                                paneManager.showPane(6, false);
                                EpgDetailController epgDetailController2 = activity.epgRepository;
                                if (epgDetailController2 == null) {
                                    epgDetailController2 = null;
                                }
                                EpgDetailController.renderEntry(epgDetailController2, epg, 0L, channel3.logoUrl, false, channel3, false, false, false, 224);
                            } else if (tvgHasSeries) {
                                // In touch mode a series shows pane 4 and posts focus work to the
                                // upcoming list; otherwise the series task opens it.
                                if (hasFocus) {
                                    PaneManager paneManager2 = activity.paneController;
                                    if (paneManager2 == null) {
                                        paneManager2 = null;
                                    }
                                    paneManager2.showPane(4, false);
                                    ChannelAdapter channelAdapter = activity.binding.channelsList.getAdapter() instanceof ChannelAdapter ? (ChannelAdapter) activity.binding.channelsList.getAdapter() : null;
                                    if (channelAdapter != null) {
                                        channelAdapter.setEpgFocusMode(true);
                                    }
                                    activity.binding.upcomingEpgContainer.post(new MainActivityRunnable(1, activity));
                                } else {
                                    CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(activity), null, new OpenSeriesItemTask(channelItem, null, activity), 3);
                                }
                            } else {
                                PaneManager paneManager3 = activity.paneController;
                                if (paneManager3 == null) {
                                    paneManager3 = null;
                                }
                                int lastPane = paneManager3.lastPane;
                                // Selecting the same live channel again steps through panes: from
                                // 4 to 5 (grid), from 6 back to 4. Any other case shows detail
                                // pane 6.
                                boolean isSame = activity.lastEpgChannelId == channelId;
                                if (lastPane == 4 && isSame) {
                                    PaneManager paneManager4 = activity.paneController;
                                    if (paneManager4 == null) {
                                        paneManager4 = null;
                                    }
                                    paneManager4.clearRestorePending();
                                    PaneManager paneManager5 = activity.paneController;
                                    if (paneManager5 == null) {
                                        paneManager5 = null;
                                    }
                                    paneManager5.showPane(5, false);
                                    ChannelAdapter channelAdapter2 = activity.binding.channelsList.getAdapter() instanceof ChannelAdapter ? (ChannelAdapter) activity.binding.channelsList.getAdapter() : null;
                                    if (channelAdapter2 != null) {
                                        channelAdapter2.setEpgFocusMode(true);
                                    }
                                    // playlistTimeshiftMs is a millisecond offset, so 3600000 ms per hour
                                    // gives, for example, 7200000 → hour 2.
                                    int hour = (int) (activity.playlistTimeshiftMs / 3600000L);
                                    EpgGridController gridController = activity.ctrlFocusHelper;
                                    if (gridController == null) {
                                        gridController = null;
                                    }
                                    gridController.setupGrid(hour, activity.visibleChannels);
                                } else if (lastPane == 6 && isSame) {
                                    PaneManager paneManager6 = activity.paneController;
                                    if (paneManager6 == null) {
                                        paneManager6 = null;
                                    }
                                    paneManager6.clearRestorePending();
                                    PaneManager paneManager7 = activity.paneController;
                                    if (paneManager7 == null) {
                                        paneManager7 = null;
                                    }
                                    paneManager7.showPane(4, false);
                                    ChannelAdapter channelAdapter3 = activity.binding.channelsList.getAdapter() instanceof ChannelAdapter ? (ChannelAdapter) activity.binding.channelsList.getAdapter() : null;
                                    if (channelAdapter3 != null) {
                                        channelAdapter3.setEpgFocusMode(true);
                                    }
                                    activity.binding.upcomingEpgContainer.post(new MainActivityRunnable(2, activity));
                                    // The container post is queued first and the list runnable
                                    // runs 50 ms later, so both run in that order.
                                    activity.binding.upcomingEpgList.postDelayed(new MainActivityRunnable(3, activity), 50L);
                                } else {
                                    // Now minus the sync offset; a current programme found at that
                                    // time replaces the item's own EPG entry.
                                    long searchTime = System.currentTimeMillis() - activity.playlistTimeshiftMs;
                                    EpgEntry currentEntry = EpgCacheStore.getCurrentProgramForChannel(channel3, searchTime);
                                    if (currentEntry != null) {
                                        epg = currentEntry;
                                    }
                                    if (epg == null) {
                                        // Same placeholder scheme as recordings, but keyed with
                                        // "live_" and with an empty description.
                                        long idLong2 = channelId;
                                        long id2 = -idLong2;
                                        String title2 = channel3.customName;
                                        if (title2 == null || StringUtils2.isBlank(title2)) {
                                            title2 = channel3.name;
                                        }
                                        epg = new EpgEntry(id2, 0L, HashUtils.prefixedId("live_", idLong2), 0L, 0L, title2, "", null, null, null, null, null, null, null, null, null, 0, 130944);
                                    }
                                    PaneManager paneManager8 = activity.paneController;
                                    if (paneManager8 == null) {
                                        paneManager8 = null;
                                    }
                                    paneManager8.showPane(6, false);
                                    EpgDetailController epgDetailController3 = activity.epgRepository;
                                    if (epgDetailController3 == null) {
                                        epgDetailController3 = null;
                                    }
                                    EpgDetailController.renderEntry(epgDetailController3, epg, activity.playlistTimeshiftMs, channel3.logoUrl, false, channel3, false, false, true, 96);
                                    PaneManager paneManager9 = activity.paneController;
                                    if (paneManager9 == null) {
                                        paneManager9 = null;
                                    }
                                    paneManager9.requestEpgRestore();
                                    ChannelAdapter channelAdapter4 = activity.binding.channelsList.getAdapter() instanceof ChannelAdapter ? (ChannelAdapter) activity.binding.channelsList.getAdapter() : null;
                                    if (channelAdapter4 != null) {
                                        channelAdapter4.setEpgFocusMode(true);
                                    }
                                    ChannelAdapter channelAdapter5 = activity.binding.channelsList.getAdapter() instanceof ChannelAdapter ? (ChannelAdapter) activity.binding.channelsList.getAdapter() : null;
                                    // -1 when the list adapter is not a ChannelAdapter.
                                    int position = channelAdapter5 != null ? channelAdapter5.focusedPosition : -1;
                                    activity.binding.channelsList.post(new MainActivityTask(position, activity, 1));
                                }
                                // Stored after any of the three pane paths so the next selection
                                // can tell it is a repeat.
                                activity.lastEpgChannelId = channelId;
                            }
                        }
                    }
                    // Same as !waitingForRadar, because waitingForRadar already requires
                    // isFocused. It runs on every event except a preview-only tap.
                    if (!isFocused || !waitingForRadar) {
                        kotlinx.coroutines.Job job = activity.channelLoadJob;
                        if (job != null) {
                            // The previous load job is cancelled before a new one replaces it in
                            // channelLoadJob, so at most one stays referenced.
                            job.cancel(null);
                        }
                        kotlinx.coroutines.CoroutineScope orCreateInstance = CommonUtils.getOrCreateInstance(activity);
                        kotlinx.coroutines.CoroutineDispatcher coroutineParent = kotlinx.coroutines.Dispatchers.getMain();
                        ChannelFocusTask channelFocusTask = new ChannelFocusTask(channelItem, null, activity, tvgHasVod, tvgHasSeries, isRecording, isCatchup);
                        activity.channelLoadJob = CommonUtils.startCoroutineWithDefaults(orCreateInstance, coroutineParent, channelFocusTask, 2);
                    }
                }
                return unitValue;
            case 8:
                Channel channel4 = (Channel) playbackState;
                EpgEntry entry2 = (EpgEntry) pos;
                if (entry2 != null) {
                    long dt = System.currentTimeMillis() - activity.playlistTimeshiftMs;
                    // Programmes that have already ended (end at or before adjusted now) cannot be
                    // recorded.
                    if (entry2.end <= dt) {
                        ToastUtils.showToast(activity, activity.getString(R.string.sendung_in_vergangenheit));
                    } else {
                        RecordingManager recordingManager = activity.sessionGuard;
                        if (recordingManager == null) {
                            recordingManager = null;
                        }
                        // The overlap result both shapes the launch action and is passed to the
                        // dialog.
                        boolean hasOverlappingTaskSync = recordingManager.hasOverlappingTask(channel4.id, entry2.start, entry2.end, entry2.title);
                        EpgLoader epgLoader3 = activity.overlayDeps;
                        if (epgLoader3 == null) {
                            epgLoader3 = null;
                        }
                        epgLoader3.showRecordActionDialog(entry2.title, new ActivityActionTask(activity, channel4, entry2, 0), new LaunchAction(hasOverlappingTaskSync, activity, channel4, entry2, dt, 1), null, hasOverlappingTaskSync);
                    }
                } else {
                    // Without an EPG entry the general channel action dialog is shown instead of
                    // the record dialog.
                    ChannelItem tempItem = new ChannelItem(channel4, null);
                    ChannelActionDialog channelActionDialog2 = activity.backupScheduler;
                    (channelActionDialog2 != null ? channelActionDialog2 : null).showActionDialog(tempItem);
                }
                return unitValue;
        }
        return unitValue;
    }
}
