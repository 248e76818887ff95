/*
 * Receives adapter change notifications for a RecyclerView and turns them into view updates. Range
 * events are queued as update ops in the view's AdapterHelper, each op kind setting its own bit in
 * mExistingUpdateTypes, and only the first op of a batch schedules work. A full data change
 * instead marks the structure as changed and requests a layout. Every handler calls
 * assertNotInLayoutOrScroll before touching any state.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerAdapterObserver extends AdapterDataObserver {
    public final RecyclerView recyclerView;

    public RecyclerAdapterObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * With posted updates enabled on a fixed-size, attached view, the update runnable is posted
     * for the next animation frame; otherwise the adapter update is flagged for measure and a full
     * layout is requested.
     */
    public final void scheduleLayout() {
        boolean postOnAnimation = RecyclerView.POST_UPDATES_ON_ANIMATION;
        RecyclerView view = this.recyclerView;
        if (postOnAnimation && view.mHasFixedSize && view.mIsAttached) {
            view.postOnAnimation(view.mUpdateChildViewsRunnable);
        } else {
            view.mAdapterUpdateDuringMeasure = true;
            view.requestLayout();
        }
    }

    @Override
    public final void onChanged() {
        RecyclerView view = this.recyclerView;
        view.assertNotInLayoutOrScroll(null);
        view.mState.mStructureChanged = true;
        view.processDataSetCompletelyChanged(true);
        // Ops queued through this observer already scheduled work when the first one was added, so
        // a layout is requested here only when nothing is pending.
        if (!view.mAdapterHelper.hasPendingUpdates()) {
            view.requestLayout();
        }
    }

    @Override
    public final void onStateRestorationPolicyChanged() {
        RecyclerView view = this.recyclerView;
        // Without pending saved state there is nothing to do; with it, a layout is requested once
        // the adapter reports it can restore state.
        if (view.mPendingSavedState == null) {
            return;
        }

        RecyclerView.Adapter adapter = view.mAdapter;
        if ((adapter != null) && (adapter.canRestoreState())) {
            view.requestLayout();
        }
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        RecyclerView view = this.recyclerView;
        view.assertNotInLayoutOrScroll(null);
        AdapterHelper helper = view.mAdapterHelper;
        // A count of zero or less queues nothing. A pending-list size of 1 means this op started a
        // new batch, so later ops ride on the same scheduled pass.
        if (itemCount >= 1) {
            helper.mPendingUpdates.add(helper.obtainUpdateOp(4, positionStart, itemCount, payload));
            helper.mExistingUpdateTypes |= 4;
            if (1 == helper.mPendingUpdates.size()) {
                this.scheduleLayout();
            }
        }
    }

    // Item moved from one position to another.
    @Override
    public final void aI(int fromPosition, int toPosition) {
        RecyclerView view = this.recyclerView;
        view.assertNotInLayoutOrScroll(null);
        AdapterHelper helper = view.mAdapterHelper;
        if (fromPosition != toPosition) {
            // For a move, the target position goes in the op's count slot; a move onto the same
            // position is ignored.
            helper.mPendingUpdates.add(helper.obtainUpdateOp(8, fromPosition, toPosition, null));
            helper.mExistingUpdateTypes |= 8;
            if (1 == helper.mPendingUpdates.size()) {
                this.scheduleLayout();
            }
        }
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        RecyclerView view = this.recyclerView;
        view.assertNotInLayoutOrScroll(null);
        AdapterHelper helper = view.mAdapterHelper;
        if (itemCount >= 1) {
            helper.mPendingUpdates.add(helper.obtainUpdateOp(1, positionStart, itemCount, null));
            helper.mExistingUpdateTypes |= 1;
            if (1 == helper.mPendingUpdates.size()) {
                this.scheduleLayout();
            }
        }
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        RecyclerView view = this.recyclerView;
        view.assertNotInLayoutOrScroll(null);
        AdapterHelper helper = view.mAdapterHelper;
        if (itemCount >= 1) {
            helper.mPendingUpdates.add(helper.obtainUpdateOp(2, positionStart, itemCount, null));
            helper.mExistingUpdateTypes |= 2;
            if (1 == helper.mPendingUpdates.size()) {
                this.scheduleLayout();
            }
        }
    }
}
