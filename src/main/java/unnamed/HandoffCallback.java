/*
 * Turns untyped two-argument callbacks back into MainActivity actions, and the constructor's kind
 * picks the action. The actions are update and channel dialogs, playback-state and report updates,
 * a channel switch with a zapping transition, a sleep timer, and backup or restore coroutines.
 * Each case casts its two Object arguments to the types that kind expects. A mismatched kind and
 * argument pair fails with a ClassCastException, and a null Boolean or Long fails on unboxing.
 * Every path returns Kotlin's Unit singleton, and most cases work through collaborators stored in
 * fields on the activity.
 */
package unnamed;

import android.os.Build;
import android.view.animation.DecelerateInterpolator;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Iterator;
import java.util.Locale;

public final class HandoffCallback implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Every case reads or writes this activity's fields, handler or lifecycle scope, and the
     * callback holds it for as long as the callback itself is kept.
     */
    public final MainActivity activity;

    public HandoffCallback(int i, MainActivity mainActivity) {
        this.kind = i;
        this.activity = mainActivity;
    }

    // kind selects which MainActivity callback this instance handles
    @Override
    public final Object invoke(Object playbackState, Object pos) {
        // Function2 must return an Object, so each case returns this shared Unit instance.
        UnitValue unitValue = UnitValue.INSTANCE;
        final MainActivity activity = this.activity;
        // Kinds 0, 1, 3 to 7 and 9 to 11 have their own cases (2 and 8 stand in HandoffCallbackUnused,
        // outside the build); any other kind falls to the WebDAV restore task at the end.
        switch (this.kind) {
            case 0:
                String it = (String) playbackState;
                kotlin.jvm.functions.Function2 callback = (kotlin.jvm.functions.Function2) pos;
                EpgLoader epgLoader = activity.overlayDeps;
                if (epgLoader == null) {
                    epgLoader = null;
                }
                // The caller's callback is wrapped, together with the activity, in an
                // EpgCallbackAction of kind 1 and handed to the dialog with the string.
                epgLoader.showUpdateAvailableDialog(it, new EpgCallbackAction(activity, callback, 1));
                return unitValue;
            case 1:
                Channel channel = (Channel) playbackState;
                EpgEntry epgEntry = (EpgEntry) pos;
                // Pairs the channel with the EPG entry from the second argument and opens the
                // action dialog for that pair.
                ChannelItem item = new ChannelItem(channel, epgEntry);
                ChannelActionDialog channelActionDialog = activity.backupScheduler;
                if (channelActionDialog == null) {
                    channelActionDialog = null;
                }
                channelActionDialog.showActionDialog(item);
                return unitValue;
            case 3:
                boolean state = ((Boolean) playbackState).booleanValue();
                Long keyTime = (Long) pos;
                // The Long is the playback position, not a sleep deadline: mask 4 keeps lastKeyTime.
                MainActivity.handlePlaybackState$default(activity, false, state, keyTime, 5);
                return unitValue;
            case 4:
                boolean isPlaying = ((Boolean) playbackState).booleanValue();
                long pos2 = ((Long) pos).longValue();
                PlaybackManager2 playbackManager2 = activity.streamManager;
                if (playbackManager2 == null) {
                    playbackManager2 = null;
                }
                Channel item2 = playbackManager2.currentItem;
                // A report is built only while a channel is current. It captures the play flag,
                // the channel id and URL, the position and Build.MODEL. With no current channel
                // the stored report is set to null, so no earlier report outlives the channel.
                if (item2 != null) {
                    ReportHolder reportHolder = activity.vpnController;
                    if (reportHolder == null) {
                        reportHolder = null;
                    }
                    reportHolder.report = new ReportData(isPlaying, item2.id, item2.url, pos2, Build.MODEL);
                } else {
                    ReportHolder reportHolder2 = activity.vpnController;
                    if (reportHolder2 == null) {
                        reportHolder2 = null;
                    }
                    reportHolder2.report = null;
                }
                return unitValue;
            case 5:
                Channel jumpItem = (Channel) playbackState;
                boolean newFps = ((Boolean) pos).booleanValue();
                PlaybackManager2 playbackManager22 = activity.streamManager;
                if (playbackManager22 == null) {
                    playbackManager22 = null;
                }
                PlaybackManager2.playWithDefaults(playbackManager22, jumpItem, newFps, false, 8);
                return unitValue;
            case 6:
                Channel jumpItem2 = (Channel) playbackState;
                ExoPlayer player = (ExoPlayer) pos;
                PlaybackManager2 manager = activity.streamManager;
                if (manager == null) {
                    manager = null;
                }
                AppSettings settings = manager.activity.recordingPrefs;
                if (settings == null) {
                    settings = null;
                }
                // The transition mode defaults to 2 when unset. Mode 1 sets only showSpinner, and
                // mode 2 sets both showSpinner and pauseTunnel. Any other value, such as 0, sets
                // neither flag and snaps the fade overlay to transparent below.
                int animMode = settings.prefs.getInt(settings.keyZappingTransitionMode, 2);
                boolean showSpinner = animMode == 1 || animMode == 2;
                boolean pauseTunnel = animMode == 2;
                TimeshiftController timeshiftController = manager.activity.playbackWatchdog;
                if (timeshiftController == null) {
                    timeshiftController = null;
                }
                timeshiftController.hide();
                EpgDetailController epgDetailController4 = manager.activity.epgRepository;
                if (epgDetailController4 == null) {
                    epgDetailController4 = null;
                }
                epgDetailController4.clearDetail();
                PaneManager paneManager10 = manager.activity.paneController;
                if (paneManager10 == null) {
                    paneManager10 = null;
                }
                paneManager10.showPane(1, false);
                // Called before previousItem and currentItem are reassigned below, so those fields
                // still name the outgoing item when it runs.
                manager.saveVodPosition();
                manager.lastStreamUrl = jumpItem2.url;
                ChannelRepository channelRepository = manager.activity.viewModel;
                if (channelRepository == null) {
                    channelRepository = null;
                }
                manager.savedResumePosition = channelRepository.activePlaylistId;
                // This copy must precede the next assignment, otherwise previousItem and
                // currentItem would both end up holding the new channel.
                manager.previousItem = manager.currentItem;
                manager.currentItem = jumpItem2;
                // Resolves the series group for the new item, passing a StreamCallback of kind 1
                // that holds the item and this manager.
                manager.resolveSeriesGroup(jumpItem2, new StreamCallback(1, jumpItem2, manager));
                EpgOverlayController epgOverlayController = manager.activity.overlayManager;
                EpgOverlayController epgOverlayController2 = epgOverlayController == null ? null : epgOverlayController;
                epgOverlayController2.refresh();
                // Removes a pending hide-overlay task from the main handler so it cannot fire
                // during the transition.
                Runnable runnable = manager.hideOverlayRunnable;
                if (runnable != null) {
                    manager.activity.mainHandler.removeCallbacks(runnable);
                }
                // 8 is View.GONE, so loadingProgress is removed from layout. Then the fade overlay
                // either animates to 0.99 alpha over 600 ms with deceleration, or is set fully
                // transparent at once.
                manager.activity.binding.loadingProgress.setVisibility(8);
                if (showSpinner) {
                    manager.activity.binding.fadeOverlay.animate().alpha(0.99f).setDuration(600L).setInterpolator(new DecelerateInterpolator()).start();
                } else {
                    manager.activity.binding.fadeOverlay.setAlpha(0.0f);
                }
                kotlinx.coroutines.CoroutineScope orCreateInstance2 = CommonUtils.getOrCreateInstance(manager.activity);
                kotlinx.coroutines.CoroutineDispatcher coroutineParent2 = kotlinx.coroutines.Dispatchers.getMain();
                // Runs last, after the UI and every manager field above have been updated, and
                // passes both mode flags to the manager.
                manager.adoptPlayer(player, jumpItem2, pauseTunnel, showSpinner);
                return unitValue;
            case 7:
                Runnable runnable2 = (Runnable) playbackState;
                long sleepMin = ((Long) pos).longValue();
                // A negative value asks for a timer that ends with the current content rather than
                // after a fixed delay. Items whose manifestType contains any of the six vod, smb,
                // webdav or series tokens use the player's remaining time, and any other item uses
                // its EPG entry's end.
                if (sleepMin < 0) {
                    PlaybackManager2 playbackManager24 = activity.streamManager;
                    if (playbackManager24 == null) {
                        playbackManager24 = null;
                    }
                    Channel current = playbackManager24.currentItem;
                    if (!StringUtils.containsToken(current != null ? current.manifestType : null, "vod") && !StringUtils.containsToken(current != null ? current.manifestType : null, "vod_stalker") && !StringUtils.containsToken(current != null ? current.manifestType : null, "smb") && !StringUtils.containsToken(current != null ? current.manifestType : null, "webdav") && !StringUtils.containsToken(current != null ? current.manifestType : null, "series") && !StringUtils.containsToken(current != null ? current.manifestType : null, "series_stalker")) {
                        ChannelItem found = null;
                        // Looks up the current channel among visibleChannels by id and stops at
                        // the first match. If nothing matches or there is no current item, found
                        // stays null and the no-EPG toast follows.
                        Iterator iterator = activity.visibleChannels.iterator();
                        while (iterator.hasNext()) {
                            ChannelItem candidate = (ChannelItem) iterator.next();
                            if (current != null && candidate.channel.id == current.id) {
                                found = candidate;
                                break;
                            }
                        }
                        EpgEntry entry = found != null ? found.epgEntry : null;
                        if (entry != null) {
                            // Now is shifted back by playlistTimeshiftMs to line up with the EPG
                            // times. Example: an entry ending 89,999 ms after the shifted now
                            // gives diff 89,999, and the toast shows 1 because this division
                            // truncates.
                            long current2 = System.currentTimeMillis() - activity.playlistTimeshiftMs;
                            long diff = entry.end - current2;
                            if (diff > 0) {
                                activity.pendingRunnable = runnable2;
                                // lastKeyTime holds the absolute wall-clock deadline, and the
                                // runnable is kept in pendingRunnable next to it.
                                activity.lastKeyTime = System.currentTimeMillis() + diff;
                                activity.mainHandler.postDelayed(runnable2, diff);
                                ToastUtils.showToast(activity, activity.getString(R.string.sleep_timer_epg_set, Integer.valueOf((int) (diff / 60000))));
                                EpgOverlayController epgOverlayController3 = activity.overlayManager;
                                if (epgOverlayController3 == null) {
                                    epgOverlayController3 = null;
                                }
                                epgOverlayController3.refresh();
                            } else {
                                ToastUtils.showToast(activity, activity.getString(R.string.keine_epg_daten));
                            }
                        } else {
                            ToastUtils.showToast(activity, activity.getString(R.string.keine_epg_daten));
                        }
                    } else {
                        Player player2 = activity.getPlayer();
                        long duration = player2 != null ? player2.getDuration() : 0L;
                        long currentPosition = player2 != null ? player2.getCurrentPosition() : 0L;
                        // diff2 is 0 when there is no player, when the duration is not positive,
                        // or when the position is at or past the end, and then only a 0-minute
                        // toast is shown. Example: duration 5,400,000 and position 5,370,001 give
                        // 29,999 ms, shown as 1 minute.
                        long diff2 = duration > 0 && duration > currentPosition ? duration - currentPosition : 0L;
                        if (diff2 > 0) {
                            activity.pendingRunnable = runnable2;
                            activity.lastKeyTime = System.currentTimeMillis() + diff2;
                            activity.mainHandler.postDelayed(runnable2, diff2);
                            // round the remaining time up to whole minutes
                            ToastUtils.showToast(activity, activity.getString(R.string.sleep_timer_epg_set, Integer.valueOf((int) ((diff2 + 59999) / 60000))));
                            EpgOverlayController epgOverlayController4 = activity.overlayManager;
                            if (epgOverlayController4 == null) {
                                epgOverlayController4 = null;
                            }
                            epgOverlayController4.refresh();
                        } else {
                            ToastUtils.showToast(activity, activity.getString(R.string.sleep_timer_min, Integer.valueOf(0)));
                        }
                    }
                } else {
                    // A non-negative value is used directly as the postDelayed delay in
                    // milliseconds. Zero posts the runnable right away and records lastKeyTime as
                    // 0 rather than as a deadline.
                    activity.pendingRunnable = runnable2;
                    activity.lastKeyTime = sleepMin > 0 ? System.currentTimeMillis() + sleepMin : 0L;
                    activity.mainHandler.postDelayed(runnable2, sleepMin);
                }
                return unitValue;
            case 9:
                String id = (String) playbackState;
                String name = (String) pos;
                // Cases 9 to 11 and the default each hand their two strings to a coroutine task on
                // the activity's scope: SMB backup and restore (ip, path), WebDAV backup and
                // restore (url, path).
                kotlinx.coroutines.BuildersKt.launch(activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new SendIpPathContinuation(activity, id, name).invoke(cont));
                return unitValue;
            case 10:
                String playlistId = (String) playbackState;
                String newPath = (String) pos;
                kotlinx.coroutines.BuildersKt.launch(activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new UpdateIpPathJob(activity, playlistId, newPath).run(cont));
                return unitValue;
            case 11:
                String url = (String) playbackState;
                String m3uId = (String) pos;
                kotlinx.coroutines.BuildersKt.launch(activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> SaveUrlToPathCoroutineKt.saveUrlToPathCoroutine(activity, url, m3uId, cont));
                return unitValue;
            default:
                String url2 = (String) playbackState;
                String index = (String) pos;
                kotlinx.coroutines.BuildersKt.launch(activity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new UrlPathLoader(activity, url2, index).WebDavRestoreTask(cont));
                return unitValue;
        }
    }
}
