package unnamed;

import kotlin.coroutines.Continuation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Callback for EPG collector.
 */
public final class EpgCollectorCallback implements kotlinx.coroutines.flow.FlowCollector {
    public final MainActivity activity;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final MainActivity player;

    public EpgCollectorCallback(kotlinx.coroutines.CoroutineScope scope, MainActivity mainActivity, MainActivity mainActivity2) {
        this.activity = mainActivity;
        this.scope = scope;
        this.player = mainActivity2;
    }

    /**
     * Applies a freshly collected upcoming-EPG list to the overlay. A non-empty list picks a
     * target row, then builds a new adapter or refills the existing one, and posts a focus task.
     * An empty list either clears the adapter or shows the no-info line.
     */
    @Override
    public final Object emit(Object obj, Continuation continuation) {
        List list = (List) obj;
        MainActivity mainActivity = this.activity;
        PlayerOverlayBinding playerOverlayBinding = mainActivity.binding;
        if (playerOverlayBinding == null) {
            playerOverlayBinding = null;
        }
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = playerOverlayBinding.upcomingEpgList.getAdapter();
        UpcomingEpgAdapter multiViewAdapter = null;
        if (adapter instanceof UpcomingEpgAdapter) {
            multiViewAdapter = (UpcomingEpgAdapter) adapter;
        }
        // The playlist's timeshift is taken off the device time. The row search compares entry
        // start and end times against the time shifted so.
        final long time = mainActivity.playlistTimeshiftMs;
        // Only the first three items go into the debug line, so large lists do not flood the log.
        final String strLet = CollectionUtils3.joinToString(CollectionUtils3.take(list, 3), ",", null, null, new ResultMapper(23), 30);
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_SERIES_LOCK", "  upcomingEpg.collect: size=" + list.size() + " first=[" + strLet + "]");
        }
        final MainActivity player = this.player;
        if (!list.isEmpty()) {
            // -1 means no row chosen yet. The holder is passed to EpgFocusRunnable, which reads
            // the index chosen here.
            final MutableInt mutableInt = new MutableInt(0);
            mutableInt.element = -1;
            // The shifted time. For example, a timeshift of 1,000,000 and now 1,600,000 give
            // 600,000, which matches an entry spanning 500,000 to 700,000.
            long time2 = System.currentTimeMillis() - time;
            int size = list.size();
            int i = 0;
            while (true) {
                if (i >= size) {
                    break;
                }
                Object obj3 = list.get(i);
                // Only EpgEntry items take part; other items such as plain strings are skipped.
                // The end time is exclusive, so an entry ending exactly now does not match.
                if (obj3 instanceof EpgEntry) {
                    EpgEntry epgEntry = (EpgEntry) obj3;
                    if (time2 >= epgEntry.start && time2 < epgEntry.end) {
                        mutableInt.element = i;
                        break;
                    }
                }
                i++;
            }
            // If nothing is running now, take the first entry that starts later.
            if (mutableInt.element == -1) {
                int size2 = list.size();
                int i2 = 0;
                while (true) {
                    if (i2 >= size2) {
                        break;
                    }
                    Object obj4 = list.get(i2);
                    if ((obj4 instanceof EpgEntry) && ((EpgEntry) obj4).start > time2) {
                        mutableInt.element = i2;
                        break;
                    }
                    i2++;
                }
            }
            // If there is still no match, fall back to the first EpgEntry at any position. If the
            // list has none, use row 0.
            if (mutableInt.element == -1) {
                Iterator it = list.iterator();
                int i3 = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i3 = -1;
                        break;
                    }
                    if (it.next() instanceof EpgEntry) {
                        break;
                    }
                    i3++;
                }
                mutableInt.element = i3;
                if (i3 == -1) {
                    mutableInt.element = 0;
                }
            }
            int i4 = mutableInt.element;
            if (0 <= i4 && i4 < list.size()) {
                boolean isEntry = list.get(mutableInt.element) instanceof EpgEntry;
            }
            // No upcoming adapter is attached yet, so build one and set its initial scroll and
            // focus.
            if (multiViewAdapter == null) {
                AppSettings recordingPrefs = mainActivity.recordingPrefs;
                UpcomingEpgAdapter adapter2 = new UpcomingEpgAdapter(list, time, recordingPrefs != null ? recordingPrefs : null, new ChannelSelectHandler(mainActivity, time, 0), new CaptureDecisionCallback(mainActivity, time, time2, player, 1), new ChannelSelectHandler(mainActivity, time, 1));
                PlayerOverlayBinding playerOverlayBinding2 = mainActivity.binding;
                if (playerOverlayBinding2 == null) {
                    playerOverlayBinding2 = null;
                }
                // The list is made invisible before the new adapter is attached.
                playerOverlayBinding2.upcomingEpgList.setAlpha(0.0f);
                PlayerOverlayBinding playerOverlayBinding3 = mainActivity.binding;
                if (playerOverlayBinding3 == null) {
                    playerOverlayBinding3 = null;
                }
                playerOverlayBinding3.upcomingEpgList.setAdapter(adapter2);
                PlayerOverlayBinding playerOverlayBinding4 = mainActivity.binding;
                if (playerOverlayBinding4 == null) {
                    playerOverlayBinding4 = null;
                }
                androidx.recyclerview.widget.RecyclerView.Adapter adapter3 = playerOverlayBinding4.channelsList.getAdapter();
                ChannelAdapter multiViewManager = adapter3 instanceof ChannelAdapter ? (ChannelAdapter) adapter3 : null;
                // -1 when the channel list has no ChannelAdapter. The series check below then
                // fails.
                int i5 = multiViewManager != null ? multiViewManager.focusedPosition : -1;
                String manifestType;
                // True only when the focused channel index is inside visibleChannels and that
                // channel's manifestType matches "series".
                boolean zGI = i5 != -1 && i5 < mainActivity.visibleChannels.size()
                        && (manifestType = ((ChannelItem) mainActivity.visibleChannels.get(i5)).channel.manifestType) != null
                        && StringUtils2.textMatches(manifestType, "series", false);
                if (zGI) {
                    // Series lists go back to row 0. If the layout manager is not a
                    // LinearLayoutManager, or the call throws, scrollToPosition(0) on the list is used instead.
                    try {
                        PlayerOverlayBinding playerOverlayBinding5 = mainActivity.binding;
                        if (playerOverlayBinding5 == null) {
                            playerOverlayBinding5 = null;
                        }
                        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = playerOverlayBinding5.upcomingEpgList.getLayoutManager();
                        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                        if (linearLayoutManager != null) {
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        } else {
                            PlayerOverlayBinding playerOverlayBinding6 = mainActivity.binding;
                            if (playerOverlayBinding6 == null) {
                                playerOverlayBinding6 = null;
                            }
                            playerOverlayBinding6.upcomingEpgList.scrollToPosition(0);
                        }
                    } catch (Throwable th) {
                        PlayerOverlayBinding playerOverlayBinding7 = mainActivity.binding;
                        if (playerOverlayBinding7 == null) {
                            playerOverlayBinding7 = null;
                        }
                        playerOverlayBinding7.upcomingEpgList.scrollToPosition(0);
                    }
                    // While input is suspended no row is focused, and any existing focus is
                    // cleared.
                    if (!mainActivity.inputSuspended) {
                        adapter2.setFocusedPosition(adapter2.findDefaultFocusPosition());
                    } else {
                        adapter2.clearFocus();
                    }
                } else if (!mainActivity.inputSuspended) {
                    int positionNicePlayingIndex = adapter2.findNowPlayingIndex();
                    if (positionNicePlayingIndex != -1) {
                        adapter2.setFocusedPosition(positionNicePlayingIndex);
                    }
                }
                PaneManager multiViewPrefs = mainActivity.paneController;
                if (multiViewPrefs == null) {
                    multiViewPrefs = null;
                }
                multiViewPrefs.markPassiveMode();
                PlayerOverlayBinding playerOverlayBinding8 = mainActivity.binding;
                if (playerOverlayBinding8 == null) {
                    playerOverlayBinding8 = null;
                }
                playerOverlayBinding8.upcomingEpgList.addOnLayoutChangeListener(new LayoutChangeListener(0, mainActivity, zGI));
                PlayerOverlayBinding playerOverlayBinding9 = mainActivity.binding;
                if (playerOverlayBinding9 == null) {
                    playerOverlayBinding9 = null;
                }
                // This runnable gets a 50 ms delay, while the one below is posted with none. Both
                // go through the list's message queue.
                playerOverlayBinding9.upcomingEpgList.postDelayed(new MainActivityRunnable2(1, mainActivity, zGI), 50L);
                PlayerOverlayBinding playerOverlayBinding10 = mainActivity.binding;
                if (playerOverlayBinding10 == null) {
                    playerOverlayBinding10 = null;
                }
                playerOverlayBinding10.upcomingEpgList.post(new MainActivityRunnable(19, mainActivity));
            } else {
                // Existing adapter: stop any running alpha animation and hide the list before its
                // data changes.
                PlayerOverlayBinding playerOverlayBinding11 = mainActivity.binding;
                if (playerOverlayBinding11 == null) {
                    playerOverlayBinding11 = null;
                }
                playerOverlayBinding11.upcomingEpgList.animate().cancel();
                PlayerOverlayBinding playerOverlayBinding12 = mainActivity.binding;
                if (playerOverlayBinding12 == null) {
                    playerOverlayBinding12 = null;
                }
                playerOverlayBinding12.upcomingEpgList.setAlpha(0.0f);
                // The adapter's base time must be updated before updateItems so new rows are built
                // against the current base.
                multiViewAdapter.baseTimeMillis = time;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK", StringConcat.concatTwoInts(list.size(), multiViewAdapter.items.size(), "   upcomingEpg-Collector \u2192 adapter.updateData(size=", ") currentItemCount="));
                }
                multiViewAdapter.updateItems(list, new MultiActionCallback(this.scope, mainActivity, multiViewAdapter));
            }
            // Posted in both branches, so focus handling runs after the adapter work queued above.
            PlayerOverlayBinding playerOverlayBinding13 = mainActivity.binding;
            (playerOverlayBinding13 != null ? playerOverlayBinding13 : null).upcomingEpgList.post(new EpgFocusRunnable(mainActivity, this.scope, player, list, time, mutableInt));
        } else {
            // -1 stays the channel index when no ChannelAdapter is attached.
            int iIntValue = -1;
            ChannelRepository channelRepository = mainActivity.viewModel;
            // When EPG is suppressed, the list is cleared and the header is set to a single space.
            if ((channelRepository != null ? channelRepository : null).epgSuppressed) {
                if (multiViewAdapter != null) {
                    multiViewAdapter.updateItems(Collections.emptyList(), null);
                }
                PlayerOverlayBinding playerOverlayBinding14 = mainActivity.binding;
                if (playerOverlayBinding14 == null) {
                    playerOverlayBinding14 = null;
                }
                playerOverlayBinding14.activeChannelHeader.setText(" ");
            } else {
                PlayerOverlayBinding playerOverlayBinding15 = mainActivity.binding;
                if (playerOverlayBinding15 == null) {
                    playerOverlayBinding15 = null;
                }
                androidx.recyclerview.widget.RecyclerView.Adapter adapter4 = playerOverlayBinding15.channelsList.getAdapter();
                ChannelAdapter channelAdapter = adapter4 instanceof ChannelAdapter ? (ChannelAdapter) adapter4 : null;
                if (channelAdapter != null) {
                    iIntValue = channelAdapter.focusedPosition;
                }
                Channel channel = (iIntValue < 0 || iIntValue >= mainActivity.visibleChannels.size()) ? null : ((ChannelItem) mainActivity.visibleChannels.get(iIntValue)).channel;
                String manifestType = channel != null ? channel.manifestType : null;
                boolean noInfoShown = false;
                // The no-info line appears only for non-series channels whose EPG has never been
                // loaded (epgUpdatedAt <= 0). All other cases get an empty list.
                if (manifestType == null || !StringUtils2.textMatches(manifestType, "series", false)) {
                    ChannelRepository channelRepository2 = mainActivity.viewModel;
                    if ((channelRepository2 != null ? channelRepository2 : null).epgUpdatedAt <= 0L) {
                        String string = mainActivity.getString(R.string.epg_no_info);
                        noInfoShown = true;
                        if (multiViewAdapter != null) {
                            multiViewAdapter.updateItems(Collections.singletonList(string), null);
                        }
                    }
                }
                if (!noInfoShown) {
                    if (multiViewAdapter != null) {
                        multiViewAdapter.updateItems(Collections.emptyList(), null);
                    }
                }
                // Receives the focused channel index, or -1 when none is in range.
                PlayerOverlayBinding playerOverlayBinding16 = mainActivity.binding;
                (playerOverlayBinding16 != null ? playerOverlayBinding16 : null).upcomingEpgList.post(new MainActivityTask(mainActivity, iIntValue, 8));
            }
        }
        return UnitValue.INSTANCE;
    }
}
