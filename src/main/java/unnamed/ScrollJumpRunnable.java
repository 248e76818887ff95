/*
 * Work posted for an EpgGridController, picked by mode: mode 0 refreshes the programme grid's
 * adapter once neither list is laying out, mode 1 scrolls the programme and header views to
 * focusIndex, and any other mode scrolls both to extraWidth and logs the jump. The two horizontal
 * views always get the same x, with y 0.
 */
package unnamed;

import android.widget.HorizontalScrollView;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollJumpRunnable implements Runnable {
    public final int mode;
    public final EpgGridController host;

    public ScrollJumpRunnable(int i, EpgGridController epgGridController) {
        this.mode = i;
        this.host = epgGridController;
    }

    @Override
    public final void run() {
        int i;
        EpgGridController epgGridController = this.host;
        switch (this.mode) {
            case 0:
                PlayerOverlayBinding playerOverlayBinding = epgGridController.activity.binding;
                // a list is still laying out: retry shortly instead of notifying now
                if (playerOverlayBinding.channelsList.isComputingLayout() || epgGridController.programGrid.isComputingLayout()) {
                    // The retry reposts the controller's deferredUpdate rather than this object;
                    // when that is null the refresh is dropped.
                    ScrollJumpRunnable runnable = epgGridController.deferredUpdate;
                    if (runnable == null) {
                        return;
                    } else {
                        epgGridController.mainHandler.postDelayed(runnable, 50L);
                        return;
                    }
                }
                VerticalGridView verticalGridView = epgGridController.programGrid;
                RecyclerView.Adapter adapter = verticalGridView.getAdapter();
                // With no adapter yet there is nothing to notify.
                if (adapter == null) {
                    return;
                }
                int itemCount = adapter.getItemCount();
                i = epgGridController.pendingPosition;
                // An out-of-range pendingPosition falls back to a full refresh: with 20 items, 5
                // updates just row 5, while -1 or 20 refreshes everything.
                if (i < 0 || i >= itemCount) {
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    adapter.notifyItemChanged(i);
                    return;
                }
            case 1:
                HorizontalScrollView horizontalScrollView = epgGridController.programScroll;
                horizontalScrollView.scrollTo(epgGridController.focusIndex, 0);
                HorizontalScrollView horizontalScrollView2 = epgGridController.headerScroll;
                horizontalScrollView2.scrollTo(epgGridController.focusIndex, 0);
                return;
            default:
                HorizontalScrollView horizontalScrollView3 = epgGridController.programScroll;
                horizontalScrollView3.scrollTo(epgGridController.extraWidth, 0);
                HorizontalScrollView horizontalScrollView4 = epgGridController.headerScroll;
                horizontalScrollView4.scrollTo(epgGridController.extraWidth, 0);
                SupportLogger supportLogger = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    // The log shows extraWidth as the applied x next to focusIndex as
                    // expectedScrollX.
                    SupportLogger.log('D', "DASH_DEBUG_EPG",
                            LogText.join("[GridJump] scroll applied: x=", epgGridController.extraWidth, " (expectedScrollX=", epgGridController.focusIndex, ")"));
                    return;
                }
                return;
        }
    }
}
