package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Key handler for one program cell. Left and right move between programs in the same channel. Up
 * and down move to the nearest channel row that has programs and is not a skipped type.
 */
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
        View view2;
        // Only key-down (action 0) is handled. Key-up returns false so other listeners still
        // receive it.
        if (event.getAction() != 0) {
            return false;
        }
        // Read when the key is pressed, not at construction, because rows can move after binding.
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        VerticalGridView verticalGridView = null;
        // 22, 21, 19 and 20 are the DPAD right, left, up and down key codes.
        if (keyCode == 22) {
            // indexOf uses equals. If currentEntry is absent it returns -1, so right moves to
            // entry 0 while left moves nowhere.
            int indexOf = this.epgEntries.indexOf(this.currentEntry) + 1;
            if (indexOf < this.epgEntries.size()) {
                EpgEntry epgEntry2 = (EpgEntry) this.epgEntries.get(indexOf);
                EpgGridController epgGridController = this.grid;
                epgGridController.selectedProgram = epgEntry2;
                // Scroll x is (index - firstIndex) * itemWidth + extraWidth, clamped at 0.
                // Example: index 5, firstIndex 3, itemWidth 200, extraWidth 40 gives 440.
                int i2 = (indexOf - this.firstIndex) * this.itemWidth;
                epgGridController.focusIndex = Math.max(0, epgGridController.extraWidth + i2);
                HorizontalScrollView horizontalScrollView2 = this.grid.programScroll;
                if (horizontalScrollView2 == null) {
                    horizontalScrollView2 = null;
                }
                horizontalScrollView2.smoothScrollTo(this.grid.focusIndex, 0);
                // Within the last four cell views, scheduleScrollTo handles the move instead of
                // direct focus. For example, with 12 views, visibleIndex 8 or more is scheduled.
                if (this.visibleIndex >= this.itemViews.size() - 4) {
                    this.grid.scheduleScrollTo(bindingAdapterPosition);
                } else {
                    LinearLayout linearLayout = (LinearLayout) this.itemViews.get(this.visibleIndex + 1);
                    linearLayout.requestFocus();
                }
                // Loads more once within the last ten entries, starting an hour past this entry's
                // end. For example, with 30 entries this starts from index 20.
                if (indexOf >= this.epgEntries.size() - 10) {
                    this.grid.loadMoreIfNeeded(epgEntry2.end + this.grid.hourMillis);
                }
                // The header uses the same hourMillis offset as the load above.
                this.grid.updateStickyHeader(epgEntry2.start + this.grid.hourMillis, epgEntry2.end + this.grid.hourMillis);
            }
        } else {
            if (keyCode == 21) {
                int indexOf2 = this.epgEntries.indexOf(this.currentEntry) - 1;
                if (indexOf2 >= 0) {
                    EpgEntry epgEntry22 = (EpgEntry) this.epgEntries.get(indexOf2);
                    EpgGridController epgGridController2 = this.grid;
                    epgGridController2.selectedProgram = epgEntry22;
                    int i3 = (indexOf2 - this.firstIndex) * this.itemWidth;
                    epgGridController2.focusIndex = Math.max(0, epgGridController2.extraWidth + i3);
                    HorizontalScrollView horizontalScrollView3 = this.grid.programScroll;
                    if (horizontalScrollView3 == null) {
                        horizontalScrollView3 = null;
                    }
                    horizontalScrollView3.smoothScrollTo(this.grid.focusIndex, 0);
                    // Mirrors the right-key rule: at visibleIndex 2 or less the move is scheduled
                    // rather than focused directly.
                    if (this.visibleIndex <= 2) {
                        this.grid.scheduleScrollTo(bindingAdapterPosition);
                    } else {
                        LinearLayout linearLayout2 = (LinearLayout) this.itemViews.get(this.visibleIndex - 1);
                        linearLayout2.requestFocus();
                    }
                    // Near the start (index 5 or lower), loads earlier data from this entry's
                    // start plus hourMillis.
                    if (indexOf2 <= 5) {
                        this.grid.loadMoreIfNeeded(epgEntry22.start + this.grid.hourMillis);
                    }
                    this.grid.updateStickyHeader(epgEntry22.start + this.grid.hourMillis, epgEntry22.end + this.grid.hourMillis);
                }
            } else if (keyCode == 19 || keyCode == 20) {
                // Up steps one row backward and down steps one row forward.
                int i4 = keyCode == 19 ? -1 : 1;
                // Boxed so the same row index can be handed to the posted HandlerTask.
                MutableInt mutableInt = new MutableInt(0);
                mutableInt.element = bindingAdapterPosition + i4;
                while (true) {
                    int i5 = mutableInt.element;
                    // Running off either end stops the search. Going off the top moves focus to
                    // the sticky header only if it is visible.
                    if (i5 < 0 || i5 >= this.grid.channelRows.size()) {
                        if (i4 == -1) {
                            View view3 = this.grid.stickyHeader;
                            if (view3 != null && view3.getVisibility() == 0) {
                                View view4 = this.grid.stickyHeader;
                                if (view4 != null) {
                                    view4.requestFocus();
                                }
                            }
                        }
                        break;
                    }
                    Channel channel = ((ChannelItem) this.grid.channelRows.get(mutableInt.element)).channel;
                    String str = channel.manifestType;
                    boolean z = true;
                    // Rows with these manifest types or the RADAR_HEADER url are skipped, as are
                    // channels with no entry in rowsByChannel. Skipping continues in the same
                    // direction.
                    boolean z2 = StringUtils.areEqual(str, "smb") || StringUtils.areEqual(channel.manifestType, "webdav") || StringUtils.areEqual(channel.manifestType, "vod") || StringUtils.areEqual(channel.manifestType, "vod_stalker") || StringUtils.areEqual(channel.manifestType, "series") || StringUtils.areEqual(channel.manifestType, "series_stalker") || StringUtils.areEqual(channel.url, "RADAR_HEADER");
                    List rowsOrEmpty = (List) this.grid.rowsByChannel.get(channel.id);
                    if (rowsOrEmpty != null && !rowsOrEmpty.isEmpty()) {
                        z = false;
                    }
                    if (!z2 && !z) {
                        PlayerOverlayBinding binding = this.grid.activity.binding;
                        if (binding == null) {
                            binding = null;
                        }
                        VerticalGridView verticalGridView2 = binding.channelsList;
                        // The channel list, program grid and adapter are only re-selected when the
                        // target differs from the current selection.
                        if (verticalGridView2.getSelectedPosition() != mutableInt.element) {
                            verticalGridView2.setSelectedPosition(mutableInt.element);
                            BaseGridView baseGridView = this.grid.programGrid;
                            if (baseGridView == null) {
                                baseGridView = null;
                            }
                            baseGridView.setSelectedPosition(mutableInt.element);
                            RecyclerView.Adapter adapter = verticalGridView2.getAdapter();
                            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                            if (channelAdapter != null) {
                                channelAdapter.setSelectedPosition(mutableInt.element, false);
                            }
                            if (channelAdapter != null) {
                                channelAdapter.setEpgFocusMode(true);
                            }
                        }
                        FocusScrollAction focusScrollAction = new FocusScrollAction(this.rowPosition, this.grid);
                        RecyclerView recyclerView = this.grid.programGrid;
                        if (recyclerView == null) {
                            recyclerView = null;
                        }
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            view2 = layoutManager.findViewByPosition(mutableInt.element);
                        } else {
                            view2 = null;
                        }
                        // A ViewGroup result is focused at once. Otherwise the focus action is
                        // posted in a HandlerTask to run on a later message.
                        ViewGroup viewGroup = view2 instanceof ViewGroup ? (ViewGroup) view2 : null;
                        if (viewGroup != null) {
                            focusScrollAction.invoke(viewGroup);
                        } else {
                            BaseGridView baseGridView2 = this.grid.programGrid;
                            if (baseGridView2 == null) {
                                baseGridView2 = null;
                            }
                            baseGridView2.smoothScrollToPosition(mutableInt.element);
                            VerticalGridView verticalGridView3 = this.grid.programGrid;
                            if (verticalGridView3 != null) {
                                verticalGridView = verticalGridView3;
                            }
                            verticalGridView.post(new HandlerTask(this.grid, mutableInt, focusScrollAction, 10));
                        }
                        // Stops at the first eligible row.
                        break;
                    }
                    mutableInt.element += i4;
                }
            } else {
                return false;
            }
        }
        // All four arrow keys are consumed even when nothing moves, for example at the last entry.
        // Other keys return false.
        return true;
    }
}
