/*
 * Handles D-pad presses on one program cell of an EPG grid. Left and right move the selection
 * within the row's entry list, and up and down move to the nearest channel row that has programs.
 * A horizontal move updates the controller's selected program and scroll offset, then moves focus
 * to the neighbouring cell or asks the controller to scroll. It also requests more data near
 * either end of the list and refreshes the sticky header with times shifted by hourMillis. A
 * vertical move walks the rows one step at a time, skipping excluded ones, and syncs both lists'
 * selection before focusing the target row.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class GridKeyListener implements View.OnKeyListener {
    public final EpgEntry currentEntry;
    public final EpgGridController grid;
    public final RecyclerView.ViewHolder holder;
    public final int firstIndex;
    public final ArrayList itemViews;
    public final int itemWidth;
    public final List epgEntries;
    public final int rowPosition;
    public final int visibleIndex;

    public GridKeyListener(RecyclerView.ViewHolder holder, List epgEntries, EpgEntry currentEntry, EpgGridController grid, int firstIndex, int itemWidth, int visibleIndex, ArrayList itemViews, int rowPosition) {
        this.holder = holder;
        this.epgEntries = epgEntries;
        this.currentEntry = currentEntry;
        this.grid = grid;
        this.firstIndex = firstIndex;
        this.itemWidth = itemWidth;
        this.visibleIndex = visibleIndex;
        this.itemViews = itemViews;
        this.rowPosition = rowPosition;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        View rowView;
        // Only ACTION_DOWN (0) is handled; any other action returns false so the event passes on.
        if (event.getAction() != 0) {
            return false;
        }
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        // 22 is KEYCODE_DPAD_RIGHT.
        if (keyCode == 22) {
            // If the current entry is not in the list, indexOf gives -1 and this picks index 0.
            int nextIndex = this.epgEntries.indexOf(this.currentEntry) + 1;
            if (nextIndex < this.epgEntries.size()) {
                EpgEntry nextEntry = (EpgEntry) this.epgEntries.get(nextIndex);
                this.grid.selectedProgram = nextEntry;
                // Example: firstIndex 3, nextIndex 5 and itemWidth 200 give an offset of 400;
                // adding extraWidth and clamping at 0 gives the scroll x.
                int scrollOffset = (nextIndex - this.firstIndex) * this.itemWidth;
                this.grid.focusIndex = Math.max(0, this.grid.extraWidth + scrollOffset);
                this.grid.programScroll.smoothScrollTo(this.grid.focusIndex, 0);
                // Within four cells of the end of itemViews the controller scrolls instead, which
                // also keeps visibleIndex + 1 inside the list.
                if (this.visibleIndex >= this.itemViews.size() - 4) {
                    this.grid.scheduleScrollTo(bindingAdapterPosition);
                } else {
                    LinearLayout nextCell = (LinearLayout) this.itemViews.get(this.visibleIndex + 1);
                    nextCell.requestFocus();
                }
                // Once the new entry is among the last ten, more data is requested from its end
                // plus hourMillis.
                if (nextIndex >= this.epgEntries.size() - 10) {
                    this.grid.loadMoreIfNeeded(nextEntry.end + this.grid.hourMillis);
                }
                this.grid.updateStickyHeader(nextEntry.start + this.grid.hourMillis, nextEntry.end + this.grid.hourMillis);
            }
        } else {
            // 21 is KEYCODE_DPAD_LEFT; this branch mirrors the right-key branch.
            if (keyCode == 21) {
                int previousIndex = this.epgEntries.indexOf(this.currentEntry) - 1;
                if (previousIndex >= 0) {
                    EpgEntry previousEntry = (EpgEntry) this.epgEntries.get(previousIndex);
                    this.grid.selectedProgram = previousEntry;
                    int scrollOffset = (previousIndex - this.firstIndex) * this.itemWidth;
                    this.grid.focusIndex = Math.max(0, this.grid.extraWidth + scrollOffset);
                    this.grid.programScroll.smoothScrollTo(this.grid.focusIndex, 0);
                    // At visibleIndex 2 or less the controller scrolls; above that, visibleIndex -
                    // 1 is a valid index.
                    if (this.visibleIndex <= 2) {
                        this.grid.scheduleScrollTo(bindingAdapterPosition);
                    } else {
                        LinearLayout previousCell = (LinearLayout) this.itemViews.get(this.visibleIndex - 1);
                        previousCell.requestFocus();
                    }
                    // When the entry is among the first six (indexes 0 to 5), more data is
                    // requested from its start plus hourMillis.
                    if (previousIndex <= 5) {
                        this.grid.loadMoreIfNeeded(previousEntry.start + this.grid.hourMillis);
                    }
                    this.grid.updateStickyHeader(previousEntry.start + this.grid.hourMillis, previousEntry.end + this.grid.hourMillis);
                }
            } else if (keyCode == 19 || keyCode == 20) {
                // 19 is KEYCODE_DPAD_UP, giving step -1, and 20 is KEYCODE_DPAD_DOWN, giving step
                // +1.
                int step = keyCode == 19 ? -1 : 1;
                MutableInt targetRow = new MutableInt(0);
                targetRow.element = bindingAdapterPosition + step;
                while (true) {
                    int row = targetRow.element;
                    // Passing either end stops the search; going up past the first row focuses the
                    // sticky header only when it is VISIBLE (0).
                    if (row < 0 || row >= this.grid.channelRows.size()) {
                        if (step == -1) {
                            View stickyHeader = this.grid.stickyHeader;
                            if (stickyHeader != null && stickyHeader.getVisibility() == 0) {
                                stickyHeader.requestFocus();
                            }
                        }
                        break;
                    }
                    Channel channel = ((ChannelItem) this.grid.channelRows.get(targetRow.element)).channel;
                    boolean noRows = true;
                    // Rows are skipped when the channel has one of these manifest types or the
                    // RADAR_HEADER url, or when rowsByChannel holds no rows for it.
                    boolean skippedType = StringUtils.areEqual(channel.manifestType, "smb") || StringUtils.areEqual(channel.manifestType, "webdav") || StringUtils.areEqual(channel.manifestType, "vod") || StringUtils.areEqual(channel.manifestType, "vod_stalker") || StringUtils.areEqual(channel.manifestType, "series") || StringUtils.areEqual(channel.manifestType, "series_stalker") || StringUtils.areEqual(channel.url, "RADAR_HEADER");
                    List rows = (List) this.grid.rowsByChannel.get(channel.id);
                    if (rows != null && !rows.isEmpty()) {
                        noRows = false;
                    }
                    if (!skippedType && !noRows) {
                        VerticalGridView channelsList = this.grid.activity.binding.channelsList;
                        // Selection changes only when it differs, so a row that is already
                        // selected is not reselected in either list.
                        if (channelsList.getSelectedPosition() != targetRow.element) {
                            channelsList.setSelectedPosition(targetRow.element);
                            this.grid.programGrid.setSelectedPosition(targetRow.element);
                            RecyclerView.Adapter adapter = channelsList.getAdapter();
                            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                            if (channelAdapter != null) {
                                channelAdapter.setSelectedPosition(targetRow.element, false);
                            }
                            if (channelAdapter != null) {
                                channelAdapter.setEpgFocusMode(true);
                            }
                        }
                        FocusScrollAction focusScrollAction = new FocusScrollAction(this.rowPosition, this.grid);
                        RecyclerView.LayoutManager layoutManager = this.grid.programGrid.getLayoutManager();
                        if (layoutManager != null) {
                            rowView = layoutManager.findViewByPosition(targetRow.element);
                        } else {
                            rowView = null;
                        }
                        // A laid-out row gets focus at once; otherwise the grid scrolls toward it
                        // and a HandlerTask carrying the row and the action is posted.
                        ViewGroup viewGroup = rowView instanceof ViewGroup ? (ViewGroup) rowView : null;
                        if (viewGroup != null) {
                            focusScrollAction.invoke(viewGroup);
                        } else {
                            this.grid.programGrid.smoothScrollToPosition(targetRow.element);
                            this.grid.programGrid.post(new HandlerTask(this.grid, targetRow, focusScrollAction, 10));
                        }
                        break;
                    }
                    // A skipped row moves the search one more step in the same direction.
                    targetRow.element += step;
                }
            } else {
                return false;
            }
        }
        // Arrow keys are consumed even when no move was possible, such as right on the last entry.
        return true;
    }
}
