/*
 * Receives each emitted upcoming-EPG list from a coroutine flow and pushes it into the activity's
 * upcoming EPG RecyclerView. For a non-empty list it picks a target row through up to three
 * searches, then either builds a fresh UpcomingEpgAdapter, with focus rules that differ for series
 * channels, or hands the list to the existing adapter. The chosen row is kept in a MutableInt and
 * passed to an EpgFocusRunnable posted on the list, so the focus step runs on a later main-thread
 * turn. For an empty list it shows nothing or a single "no info" row, depending on the view
 * model's suppression flag, the focused channel's manifest type and epgUpdatedAt.
 */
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
    /**
     * A second MainActivity reference, passed on to CaptureDecisionCallback and EpgFocusRunnable,
     * while activity supplies the views, preferences and view model.
     */
    public final MainActivity player;

    public EpgCollectorCallback(kotlinx.coroutines.CoroutineScope scope, MainActivity activity, MainActivity player) {
        this.activity = activity;
        this.scope = scope;
        this.player = player;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        List list = (List) value;
        MainActivity mainActivity = this.activity;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mainActivity.binding.upcomingEpgList.getAdapter();
        UpcomingEpgAdapter upcomingAdapter = null;
        if (adapter instanceof UpcomingEpgAdapter) {
            upcomingAdapter = (UpcomingEpgAdapter) adapter;
        }
        // The playlist's timeshift is taken off the device time. The row search compares entry
        // start and end times against the time shifted so.
        final long timeshiftMs = mainActivity.playlistTimeshiftMs;
        // Log preview of at most the first three items, each mapped by ResultMapper(23) and joined
        // with commas; it is built even when logging is off.
        final String firstItems = CollectionUtils3.joinToString(CollectionUtils3.take(list, 3), ",", null, null, new ResultMapper(23), 30);
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_SERIES_LOCK", "  upcomingEpg.collect: size=" + list.size() + " first=[" + firstItems + "]");
        }
        final MainActivity player = this.player;
        if (!list.isEmpty()) {
            // Held in a MutableInt rather than a plain local so the posted EpgFocusRunnable reads
            // the final choice; -1 means "not found yet" between the searches.
            final MutableInt targetRow = new MutableInt(0);
            targetRow.element = -1;
            // The shifted time. For example, a timeshift of 1,000,000 and now 1,600,000 give
            // 600,000, which matches an entry spanning 500,000 to 700,000.
            long shiftedNow = System.currentTimeMillis() - timeshiftMs;
            int size = list.size();
            int index = 0;
            while (true) {
                if (index >= size) {
                    break;
                }
                Object item = list.get(index);
                // Only EpgEntry items take part; other items such as plain strings are skipped.
                // The end time is exclusive, so an entry ending exactly now does not match.
                if (item instanceof EpgEntry) {
                    EpgEntry epgEntry = (EpgEntry) item;
                    if (shiftedNow >= epgEntry.start && shiftedNow < epgEntry.end) {
                        targetRow.element = index;
                        break;
                    }
                }
                index++;
            }
            // Second pass, reached only when nothing airs now: take the first entry starting after
            // the shifted time. For example, with shifted now 600,000 and entries 100,000–500,000
            // and 650,000–800,000, the second entry's index is chosen.
            if (targetRow.element == -1) {
                int laterIndex = 0;
                while (true) {
                    if (laterIndex >= size) {
                        break;
                    }
                    Object item = list.get(laterIndex);
                    if ((item instanceof EpgEntry) && ((EpgEntry) item).start > shiftedNow) {
                        targetRow.element = laterIndex;
                        break;
                    }
                    laterIndex++;
                }
            }
            // If there is still no match, fall back to the first EpgEntry at any position. If the
            // list has none, use row 0.
            if (targetRow.element == -1) {
                Iterator it = list.iterator();
                int firstEntryIndex = 0;
                while (true) {
                    if (!it.hasNext()) {
                        firstEntryIndex = -1;
                        break;
                    }
                    if (it.next() instanceof EpgEntry) {
                        break;
                    }
                    firstEntryIndex++;
                }
                targetRow.element = firstEntryIndex;
                if (firstEntryIndex == -1) {
                    targetRow.element = 0;
                }
            }
            // No adapter of the expected type means a first fill: a new adapter is built and the
            // list is made fully transparent before it is attached.
            if (upcomingAdapter == null) {
                // The two ChannelSelectHandler instances differ only in their last argument, 0 and
                // 1; CaptureDecisionCallback also receives the shifted now computed above.
                UpcomingEpgAdapter newAdapter = new UpcomingEpgAdapter(list, timeshiftMs, mainActivity.recordingPrefs, new ChannelSelectHandler(mainActivity, timeshiftMs, 0), new CaptureDecisionCallback(mainActivity, timeshiftMs, shiftedNow, player, 1), new ChannelSelectHandler(mainActivity, timeshiftMs, 1));
                mainActivity.binding.upcomingEpgList.setAlpha(0.0f);
                mainActivity.binding.upcomingEpgList.setAdapter(newAdapter);
                androidx.recyclerview.widget.RecyclerView.Adapter channelListAdapter = mainActivity.binding.channelsList.getAdapter();
                ChannelAdapter channelAdapter = channelListAdapter instanceof ChannelAdapter ? (ChannelAdapter) channelListAdapter : null;
                int focusedIndex = channelAdapter != null ? channelAdapter.focusedPosition : -1;
                String manifestType;
                // isSeries holds only when the channel list's focused position is a valid index
                // into visibleChannels and that channel's manifestType matches "series". A missing
                // channel adapter yields -1 and therefore false.
                boolean isSeries = focusedIndex != -1 && focusedIndex < mainActivity.visibleChannels.size()
                        && (manifestType = ((ChannelItem) mainActivity.visibleChannels.get(focusedIndex)).channel.manifestType) != null
                        && StringUtils2.textMatches(manifestType, "series", false);
                if (isSeries) {
                    // Series lists go back to row 0. If the layout manager is not a
                    // LinearLayoutManager, or the call throws, scrollToPosition(0) on the list is used instead.
                    try {
                        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = mainActivity.binding.upcomingEpgList.getLayoutManager();
                        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
                        if (linearLayoutManager != null) {
                            linearLayoutManager.scrollToPositionWithOffset(0, 0);
                        } else {
                            mainActivity.binding.upcomingEpgList.scrollToPosition(0);
                        }
                    } catch (Throwable th) {
                        mainActivity.binding.upcomingEpgList.scrollToPosition(0);
                    }
                    // With input suspended, no row gets focus; otherwise the adapter's own default
                    // position is focused.
                    if (!mainActivity.inputSuspended) {
                        newAdapter.setFocusedPosition(newAdapter.findDefaultFocusPosition());
                    } else {
                        newAdapter.clearFocus();
                    }
                } else if (!mainActivity.inputSuspended) {
                    int nowPlayingIndex = newAdapter.findNowPlayingIndex();
                    if (nowPlayingIndex != -1) {
                        newAdapter.setFocusedPosition(nowPlayingIndex);
                    }
                }
                // Three follow-ups are queued on the list: a layout-change listener and a runnable
                // delayed by 50 ms, both given isSeries, and a plain posted MainActivityRunnable.
                mainActivity.paneController.markPassiveMode();
                mainActivity.binding.upcomingEpgList.addOnLayoutChangeListener(new LayoutChangeListener(0, mainActivity, isSeries));
                mainActivity.binding.upcomingEpgList.postDelayed(new MainActivityRunnable2(1, mainActivity, isSeries), 50L);
                mainActivity.binding.upcomingEpgList.post(new MainActivityRunnable(19, mainActivity));
            } else {
                // Existing adapter: any running animation is cancelled and the list is hidden
                // again before the swap. baseTimeMillis gets the same timeshift a new adapter
                // would receive in its constructor.
                mainActivity.binding.upcomingEpgList.animate().cancel();
                mainActivity.binding.upcomingEpgList.setAlpha(0.0f);
                upcomingAdapter.baseTimeMillis = timeshiftMs;
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_SEARCH_CLICK", StringConcat.concatTwoInts(list.size(), upcomingAdapter.items.size(), "   upcomingEpg-Collector \u2192 adapter.updateData(size=", ") currentItemCount="));
                }
                // Only this path passes a callback, a MultiActionCallback holding the scope,
                // activity and adapter; every other updateItems call passes null.
                upcomingAdapter.updateItems(list, new MultiActionCallback(this.scope, mainActivity, upcomingAdapter));
            }
            // Posted in both branches, so the focus step gets the list, timeshift and chosen row
            // after the adapter change has been queued.
            mainActivity.binding.upcomingEpgList.post(new EpgFocusRunnable(mainActivity, this.scope, player, list, timeshiftMs, targetRow));
        } else {
            // Empty list: -1 stands for "no focused channel", which also covers a missing channel
            // adapter.
            int focusedIndex = -1;
            // When the EPG is suppressed, the list is emptied and the header shows a single space,
            // and no focus task is posted.
            if (mainActivity.viewModel.epgSuppressed) {
                if (upcomingAdapter != null) {
                    upcomingAdapter.updateItems(Collections.emptyList(), null);
                }
                mainActivity.binding.activeChannelHeader.setText(" ");
            } else {
                androidx.recyclerview.widget.RecyclerView.Adapter channelListAdapter = mainActivity.binding.channelsList.getAdapter();
                ChannelAdapter channelAdapter = channelListAdapter instanceof ChannelAdapter ? (ChannelAdapter) channelListAdapter : null;
                if (channelAdapter != null) {
                    focusedIndex = channelAdapter.focusedPosition;
                }
                Channel channel = (focusedIndex < 0 || focusedIndex >= mainActivity.visibleChannels.size()) ? null : ((ChannelItem) mainActivity.visibleChannels.get(focusedIndex)).channel;
                String manifestType = channel != null ? channel.manifestType : null;
                boolean noInfoShown = false;
                // The "no info" row appears only for a non-series channel or no channel, and only
                // while epgUpdatedAt is not positive. For example, a series channel, or
                // epgUpdatedAt of 1 with any channel, gives an empty list instead.
                if (manifestType == null || !StringUtils2.textMatches(manifestType, "series", false)) {
                    if (mainActivity.viewModel.epgUpdatedAt <= 0L) {
                        String noInfo = mainActivity.getString(R.string.epg_no_info);
                        noInfoShown = true;
                        if (upcomingAdapter != null) {
                            upcomingAdapter.updateItems(Collections.singletonList(noInfo), null);
                        }
                    }
                }
                if (!noInfoShown) {
                    if (upcomingAdapter != null) {
                        upcomingAdapter.updateItems(Collections.emptyList(), null);
                    }
                }
                // MainActivityTask receives focusedIndex, which may be -1, together with the value
                // 8.
                mainActivity.binding.upcomingEpgList.post(new MainActivityTask(mainActivity, focusedIndex, 8));
            }
        }
        return UnitValue.INSTANCE;
    }
}
