/*
 * Reacts to lists of WorkInfo by counting the SUCCEEDED entries; syncKind 0 handles EPG sync and
 * any other value playlist sync. For EPG, a count above the stored pendingStreamIdx, with some
 * source in pendingSyncs above zero, clears the program caches, restarts the EPG refresh for the
 * current group, refreshes the profile's EPG list and starts SeriesTimerCoroutine. For playlists,
 * a non-zero count that differs from lastPaneState retries scheduled recordings. Each branch ends
 * by storing the count, so the next update is compared against it.
 */
package unnamed;

import com.drasatix.player.MainActivity;
import com.drasatix.player.epg.EpgSyncWorker;

import java.util.Iterator;
import java.util.List;

/**
 * Gemeinsamer Observer für EPG- und Playlist-Sync.
 * kind=0: EPG-Sync
 * sonst: Playlist-Sync
 */
public final class SyncResultObserver implements androidx.lifecycle.Observer {
    public final int syncKind;
    public final MainActivity activity;

    public SyncResultObserver(int kind, MainActivity activity) {
        super();
        this.syncKind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        List items = (List) obj;
        switch (this.syncKind) {
            case 0: {
                int successCount;
                if (items != null && items.isEmpty()) {
                    successCount = 0;
                } else {
                    Iterator it = items.iterator();
                    successCount = 0;
                    while (it.hasNext()) {
                        androidx.work.WorkInfo step = (androidx.work.WorkInfo) it.next();
                        // Only succeeded work is counted; a wrap to a negative count raises an
                        // overflow.
                        if (step.getState() == androidx.work.WorkInfo.State.SUCCEEDED && ++successCount < 0) {
                            kotlin.collections.CollectionsKt.throwCountOverflow();
                        }
                    }
                }
                final MainActivity ma = this.activity;
                // Example: stored 2 and now 3 succeeded triggers a refresh; stored -1 never
                // refreshes, but the count is still stored for the next update.
                if (successCount > 0) {
                    int lastCount = ma.pendingStreamIdx;
                    if (lastCount != -1 && successCount > lastCount) {
                        boolean hasAnyEntries = false;
                        // This first loop only checks whether any source has a positive value; the
                        // second sums all of them for the log.
                        for (Object value : EpgSyncWorker.pendingSyncs.values()) {
                            if (((Integer) value).intValue() > 0) {
                                hasAnyEntries = true;
                                break;
                            }
                        }
                        if (hasAnyEntries) {
                            int totalEntries = 0;
                            for (Object value : EpgSyncWorker.pendingSyncs.values()) {
                                totalEntries += ((Number) value).intValue();
                            }
                            if (DebugLog.isActive()) {
                                LogUtils.logInfo("[EPG-Sync-Observer] ▶️ Refresh: ", totalEntries, " Einträge über alle Sources hinweg", 'D', "DASH_DEBUG_EPG");
                            }
                            ma.viewModel.clearProgramCache();
                            ma.focusHelper.cachedItems = null;
                            if (DebugLog.isActive()) {
                                DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-ASSIGN] EPG-ID-Cache invalidiert");
                            }
                            ChannelRepository epgRepo = ma.viewModel;
                            String groupName = ma.getCurrentGroup();
                            // The previous job is cancelled before its reference is replaced, so
                            // at most one refresh started here keeps running.
                            if (epgRepo.pendingAction != null) {
                                epgRepo.pendingAction.cancel(null);
                            }
                            // groupName is read before launch, so the refresh uses the group
                            // current when the sync finished; the work runs on the IO dispatcher.
                            epgRepo.pendingAction = CommonUtils.startCoroutineWithDefaults(androidx.lifecycle.ViewModelKt.getViewModelScope(epgRepo), kotlinx.coroutines.Dispatchers.getIO(), (scope, c) -> new EpgRefreshCoroutine(epgRepo, groupName).run(scope, c), 2);
                            // A failure of the EPG-list refresh is only logged; the series-timer
                            // coroutine and the count update still follow.
                            try {
                                ma.currentProfile.refreshEpgList();
                                if (DebugLog.isActive()) {
                                    DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-Sync-Observer] 🔄 EPG-Source-UI-Status refresh getriggert");
                                }
                            } catch (Exception e) {
                                if (DebugLog.isActive()) {
                                    LogFormatter.logConcat("[EPG-Sync-Observer] EPG-Source-UI-Refresh fehlgeschlagen: ", e.getMessage(), 'W', "DASH_DEBUG_EPG");
                                }
                            }
                            CommonUtils.startCoroutineWithDefaults(CommonUtils.getOrCreateInstance(ma), null, (scope, c) -> new SeriesTimerCoroutine(ma).invoke(scope, (kotlin.coroutines.Continuation) c), 3);
                            ma.pendingStreamIdx = successCount;
                            return;
                        }
                        if (DebugLog.isActive()) {
                            DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-Sync-Observer] ⏭️ Skip refresh: ALLE Sources hatten 0 Einträge — Programm-Cache bleibt erhalten");
                        }
                        // When every source reported zero, the caches stay untouched but the count
                        // is still stored.
                        ma.pendingStreamIdx = successCount;
                        return;
                    }
                }
                ma.pendingStreamIdx = successCount;
                return;
            }

            default: {
                int successCount = 0;
                if (items == null || !items.isEmpty()) {
                    Iterator it = items.iterator();
                    while (it.hasNext()) {
                        androidx.work.WorkInfo step = (androidx.work.WorkInfo) it.next();
                        if (step.getState() == androidx.work.WorkInfo.State.SUCCEEDED && ++successCount < 0) {
                            kotlin.collections.CollectionsKt.throwCountOverflow();
                        }
                    }
                }
                final MainActivity ma = this.activity;
                // Example: counts 1 then 1 retry once; 1 then 2 retry again.
                if (successCount > 0 && successCount != ma.lastPaneState) {
                    try {
                        if (DebugLog.isActive()) {
                            DebugLog.log('D', "DASH_DEBUG_PVR", "[PlaylistSync-Observer] ▶️ Playlist-Sync fertig — Retry geplante Aufnahmen");
                        }
                        RecordingManager recordingManager = ma.sessionGuard;
                        // The retry coroutine starts only when there are tasks; an exception while
                        // starting it is logged and the count is still stored.
                        if (!recordingManager.tasks.isEmpty()) {
                            CommonUtils.startCoroutineWithDefaults(recordingManager.scope, null, (scope, c) -> RetryScheduledRecordingsKt.retryScheduledRecordings(recordingManager, c), 3);
                        }
                    } catch (Exception e) {
                        if (DebugLog.isActive()) {
                            LogFormatter.logConcat("[PlaylistSync-Observer] Retry fehlgeschlagen: ", e.getMessage(), 'W', "DASH_DEBUG_PVR");
                        }
                    }
                }
                ma.lastPaneState = successCount;
                return;
            }
        }
    }
}
