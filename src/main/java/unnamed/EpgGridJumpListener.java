/*
 * Handles a pick in the EPG grid's time-jump popup. The chosen time sets a new load window and
 * focus time on the EpgGridController. The grid's rows are then cleared, and a range load is
 * started whose completion goes to a PlaylistSyncAction. The popup is dismissed only after the
 * load has been started.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListPopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class EpgGridJumpListener implements AdapterView.OnItemClickListener {

    /**
     * Times in milliseconds, indexed by popup position.
     */
    public final ArrayList times;
    public final EpgGridController loader;
    public final ListPopupWindow popup;

    public EpgGridJumpListener(ArrayList times, EpgGridController loader, ListPopupWindow popup) {
        this.times = times;
        this.loader = loader;
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        long targetTime = ((Number) this.times.get(position)).longValue();
        EpgGridController loader = this.loader;
        long now = System.currentTimeMillis();
        boolean isToday;
        // The target counts as today when now falls in the 24 hours starting at it, that is target
        // <= now < target + 86400000. E.g. a target of today 00:00 with now at 15:00 is today,
        // while yesterday 00:00 is not.
        if (targetTime <= now && targetTime + 86400000L > now) {
            isToday = true;
        } else {
            isToday = false;
        }

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", Locale.getDefault());
        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_EPG",
                    "[GridJump] \u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");
        }
        if (DebugLog.isEnabled()) {
            TextJoin.logConcat(StringConcat.concat("[GridJump] targetTime=", format.format(new Date(targetTime)), " (ms=", targetTime),
                    ")", 'D', "DASH_DEBUG_EPG");
        }
        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_EPG",
                    "[GridJump] now=" + format.format(new Date(now)) + " | isToday=" + isToday
                    + " | offsetHours=" + loader.hourOffset);
        }

        long loadFrom;
        if (isToday) {
            // For today, loading starts one day before now rounded down to the minute; e.g. now at
            // 15:42:30 gives 15:42:00 on the previous day.
            loadFrom = now / 60000L * 60000L - 86400000L;
        } else {
            loadFrom = targetTime;
        }

        long windowNow = System.currentTimeMillis();
        // The start is never later than seven days before now, and the end is always 30 days
        // ahead, so windowStart/loadedStart and windowEnd/loadedEnd hold the same pair. A target
        // ten days back starts the window at the target; one three days back starts it at now
        // minus seven days.
        long start = loader.loadedStart = Math.min(loadFrom, windowNow - 604800000L);
        long end = loader.windowEnd = windowNow + 2592000000L;
        loader.windowStart = start;
        loader.loadedEnd = end;
        loader.focusTimeMillis = isToday ? now : targetTime;
        if (DebugLog.isEnabled()) {
            DebugLog.log('D', "DASH_DEBUG_EPG",
                    StringConcat.concat("[GridJump] loadWindow=[", format.format(new Date(loader.windowStart)), " \u2192 ",
                    format.format(new Date(loader.loadedEnd)), "]"));
        }
        if (DebugLog.isEnabled()) {
            LogStrings.logConcat("[GridJump] anchorTime=", format.format(new Date(loader.focusTimeMillis)), 'D', "DASH_DEBUG_EPG");
        }

        loader.loading = true;
        // The channel list's scroll offset is read before the rows are cleared, and is handed to
        // the completion action.
        int scrollOffset = loader.activity.binding.channelsList.computeVerticalScrollOffset();
        // Clearing the rows and notifying the adapter drops the old cells from the grid before the
        // new range is loaded.
        loader.rowsByChannel.clear();
        RecyclerView.Adapter adapter = loader.programGrid.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // The sticky header gets the focus time chosen above, the same value stored in
        // focusTimeMillis.
        loader.updateStickyHeader(isToday ? now : targetTime, null);
        List channelRows = loader.channelRows;
        long windowStart = loader.windowStart;
        long loadedEnd = loader.loadedEnd;
        PlaylistSyncAction action = new PlaylistSyncAction(loader, isToday, now, targetTime, scrollOffset);
        // loadRange receives the window just stored, and the action carries the jump's isToday,
        // now, target time and scroll offset.
        loader.dataLoader.loadRange(channelRows, windowStart, loadedEnd, action);
        this.popup.dismiss();
    }
}
