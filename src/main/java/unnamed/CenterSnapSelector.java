/*
 * Keeps the selected row of a Leanback list vertically centered. On each selection it stores the
 * position in a shared IntRef and scrolls so the item's middle sits at half the list height plus a
 * fixed offset. While a layout pass is running, it posts a FocusRunnable to do the same work
 * later.
 */
package unnamed;

import android.view.View;

import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Ref.IntRef;

public final class CenterSnapSelector extends OnChildViewHolderSelectedListener {
    public final IntRef selection;
    public final int scrollOffset;

    public CenterSnapSelector(IntRef selection, int scrollOffset) {
        this.selection = selection;
        this.scrollOffset = scrollOffset;
    }

    /**
     * Vertically centers the selected item at half the height plus offset. It does nothing if the
     * list is not attached, while it computes a layout, if the position is no longer selected, or if
     * there is no holder.
     */
    public static final void centerItem(int offset, int position, IntRef selection, RecyclerView recyclerView) {
        if (!recyclerView.isAttachedToWindow() || recyclerView.isComputingLayout()) {
            return;
        }
        // A deferred call can run after the selection has moved on; comparing with the shared
        // IntRef lets it detect this and skip the scroll.
        if (position != selection.element) {
            return;
        }
        final androidx.recyclerview.widget.RecyclerView.ViewHolder cI = recyclerView.findViewHolderForAdapterPosition(position);
        if (cI == null) return;
        final View focusedView = cI.itemView;
        if (focusedView == null) return;
        final int scrollState = recyclerView.getHeight() / 2 + offset;
        final int top = focusedView.getTop();
        // Example: list height 1000 and offset 40 give a target of 540; an item with top 600 and
        // height 100 has its center at 650, so val is 110 and the list scrolls down by 110.
        final int val = top + focusedView.getHeight() / 2 - scrollState;
        // Differences of 4 pixels or less leave the list where it is.
        if (Math.abs(val) > 4) {
            recyclerView.scrollBy(0, val);
        }
    }

    @Override
    public final void onChildViewHolderSelected(RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView.ViewHolder bO, int position, int subposition) {
        if (bO == null) {
            return;
        }
        // The selection is recorded before scrolling, so both this call and any posted one compare
        // against the newest position.
        this.selection.element = position;
        // centerItem returns without scrolling while a layout is being computed, so the work is
        // posted to the message queue to run afterwards.
        if (recyclerView.isComputingLayout()) {
            recyclerView.post(new FocusRunnable(position, this.scrollOffset, this.selection, recyclerView));
        } else {
            centerItem(this.scrollOffset, position, this.selection, recyclerView);
        }
    }
}
