/*
 * Scroll listener with two modes selected by the constructor used. For the EPG grid, it mirrors
 * vertical scrolling between the channel list and the program grid in touch mode. Outside touch
 * mode, it aligns the grid's selection with the channel list. When the program grid stops, it
 * requests metadata for rows near the visible range that are not loaded yet. The other mode only
 * tracks whether a scroll happened since the last idle state, and tells its handler once when it
 * stops.
 */
package unnamed;

import android.widget.ListPopupWindow;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll listener with two modes: for the EPG grid it keeps the channel list and the program grid
 * scrolled together and loads missing rows once scrolling stops; otherwise it notifies its handler
 * when scrolling stops after a movement.
 */
public final class PrefetchScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Either an EpgGridController (kind 0) or a ScrollIdleHandler (kind 1); each branch casts it
     * to the type matching kind.
     */
    public final Object owner;
    public final int kind;
    /**
     * For kind 0 it blocks re-entry while a mirrored scroll is in progress. For kind 1 it records
     * that movement happened since the last idle state.
     */
    public boolean isScrolling;
    public PrefetchScrollListener(final EpgGridController owner) {
        kind = 0;
        this.owner = owner;
    }

    public PrefetchScrollListener(final ScrollIdleHandler owner) {
        kind = 1;
        this.owner = owner;
        isScrolling = false;
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView recyclerView, final int n) {
        switch (kind) {
            case 0: {
                // State 0 is RecyclerView's idle state. Only the program grid's own idle events
                // trigger loading.
                if (n == 0) {
                    final VerticalGridView programGrid = ((EpgGridController)owner).programGrid;
                    if (StringUtils.safeEquals(recyclerView, (programGrid == null) ? null : programGrid)) {
                        final EpgGridController controller = (EpgGridController) owner;
                        // Loading is skipped while a reload is pending, while a load is running,
                        // before the grid is initialised, and for 15 or fewer channel rows.
                        if (!controller.reloadPending && !controller.loading && controller.gridInitialized && controller.channelRows.size() > 15) {
                            final RecyclerView.LayoutManager layoutManager = ((EpgGridController) owner).programGrid.getLayoutManager();
                            LinearLayoutManager linearLayoutManager;
                            if (layoutManager instanceof LinearLayoutManager) {
                                linearLayoutManager = (LinearLayoutManager)layoutManager;
                            } else {
                                linearLayoutManager = null;
                            }
                            if (linearLayoutManager != null) {
                                final int rUn = linearLayoutManager.findFirstVisibleItemPosition();
                                final int mAp = linearLayoutManager.findLastVisibleItemPosition();
                                if (!(rUn == -1 || mAp == -1)) {
                                    final EpgGridController epgGridController = ((EpgGridController) owner);
                                    // The request window extends visibleRows above and below the
                                    // visible rows and is clamped to the list. For example,
                                    // visible 20..30 with visibleRows 10 and 35 rows gives 10..34.
                                    int n2 = rUn - epgGridController.visibleRows;
                                    if (n2 < 0) {
                                        n2 = 0;
                                    }
                                    int min;
                                    if ((min = mAp + epgGridController.visibleRows) > ((EpgGridController) owner).channelRows.size() - 1) {
                                        min = ((EpgGridController) owner).channelRows.size() - 1;
                                    }
                                    // No reload is needed if the window lies fully inside
                                    // loadedRange. For example, 10..34 is inside 0..34.
                                    if (!((EpgGridController) owner).loadedRange.isEmpty() && n2 >= ((EpgGridController) owner).loadedRange.getFirst() && min <= ((EpgGridController) owner).loadedRange.getLast()) {
                                        return;
                                    }
                                    final EpgGridController epgGridController2 = ((EpgGridController) owner);
                                    // Set before the request so that later idle events do not
                                    // start an overlapping load; this listener clears it only when
                                    // nothing is missing.
                                    epgGridController2.reloadPending = true;
                                    // The end index is exclusive, so min + 1 includes the last row
                                    // of the window: 10..34 takes sublist(10, 35).
                                    final List subList = epgGridController2.channelRows.subList(n2, Math.min(min + 1, epgGridController2.channelRows.size()));
                                    final ArrayList<ChannelItem> list = new ArrayList<ChannelItem>();
                                    for (final Object next : subList) {
                                        // Only channels without an entry in rowsByChannel are
                                        // requested.
                                        if (!((EpgGridController) owner).rowsByChannel.containsKey(((ChannelItem)next).channel.id)) {
                                            list.add((ChannelItem)next);
                                        }
                                    }
                                    // If every row is already present, the window is recorded as
                                    // loaded and the pending flag is cleared without a load.
                                    if (list.isEmpty()) {
                                        ((EpgGridController) owner).loadedRange = new kotlin.ranges.IntRange(n2, min);
                                        ((EpgGridController) owner).reloadPending = false;
                                        return;
                                    }
                                    ((EpgGridController) owner).dataLoader.loadRange((List)list, ((EpgGridController) owner).windowStart, ((EpgGridController) owner).loadedEnd, new MetadataBatchCallback((EpgGridController) owner, n2, min));
                                    return;
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Notifies only once per movement and only when onScrolled saw a non-zero delta
                // since the last idle state.
                if (n == 0 && this.isScrolling) {
                    this.isScrolling = false;
                    ((ScrollIdleHandler) owner).onScrollIdle();
                }
                return;
            }
        }
    }

    /**
     * Kind 0 reacts only to vertical movement (n2 is dy) and ignores calls made while its own
     * mirrored scroll is running.
     */
    @Override
    public final void onScrolled(final RecyclerView recyclerView, final int n, final int n2) {
        switch (kind) {
            case 0: {
                if (!this.isScrolling && n2 != 0) {
                    final EpgGridController controller = (EpgGridController) owner;
                    final PlayerOverlayBinding binding = controller.activity.binding;
                    final VerticalGridView channelsList = (binding != null ? binding : null).channelsList;
                    if ((binding == null ? null : binding).rootLayout.isInTouchMode()) {
                        // Guards against the mirrored scroll calling back into this listener
                        this.isScrolling = true;
                        final VerticalGridView programGrid = controller.programGrid;
                        if (StringUtils.safeEquals(recyclerView, programGrid == null ? null : programGrid)) {
                            // The channel list may move less than requested at an edge, so the
                            // grid is scrolled back by the shortfall. For example, with dy 50 and
                            // an actual move of 30, the grid scrolls by -20.
                            final int offsetBefore = channelsList.computeVerticalScrollOffset();
                            channelsList.scrollBy(0, n2);
                            final int scrolled = channelsList.computeVerticalScrollOffset() - offsetBefore;
                            if (scrolled != n2) {
                                controller.programGrid.scrollBy(0, -(n2 - scrolled));
                            }
                        } else {
                            // A scroll of the channel list is copied to the program grid by the
                            // same amount.
                            controller.programGrid.scrollBy(0, n2);
                        }
                        this.isScrolling = false;
                    } else if (StringUtils.safeEquals(recyclerView, channelsList)) {
                        final PlayerOverlayBinding binding2 = controller.activity.binding;
                        // Alignment is skipped while the grid container has focus or the detail
                        // popup is showing, so the grid's own selection is kept.
                        if (!(binding2 == null ? null : binding2).flGridEpgContainer.hasFocus()) {
                            final ListPopupWindow popupWindow = controller.detailPopup;
                            if (popupWindow == null || !popupWindow.isShowing()) {
                                final int selectedPosition = channelsList.getSelectedPosition();
                                final BaseGridView grid = controller.programGrid;
                                if (grid.getSelectedPosition() != selectedPosition) {
                                    controller.programGrid.setSelectedPosition(selectedPosition);
                                }
                            }
                        }
                    }
                }
                return;
            }
            default: {
                // Any horizontal or vertical movement marks a scroll, which the next idle state
                // reports.
                if (n != 0 || n2 != 0) {
                    this.isScrolling = true;
                }
                return;
            }
        }
    }
}
