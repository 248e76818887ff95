/*
 * Runnable that moves focus or scroll in a RecyclerView to one adapter position, with caseIndex
 * choosing how. Cases 0, 5 and 6 focus the bound item view. Cases 3, 4, 7 and any other value
 * prefer the item's playlist_info_container child and fall back to the item view. Case 1 asks the
 * LinearLayoutManager for the view and otherwise focuses the list itself, and case 2 stops
 * scrolling and moves the position to the start edge. In the view-holder cases nothing happens
 * when no holder is bound at that position.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

public final class FocusItemTask implements Runnable {
    /**
     * Set from the third constructor argument; unknown values behave like cases 3, 4 and 7.
     */
    public final int caseIndex;
    public final RecyclerView recyclerView;
    public final int position;

    /**
     * Callers pass the list, then the position, then the case index; the second argument becomes
     * position and the third caseIndex.
     */
    public FocusItemTask(RecyclerView recyclerView, int i, int i2) {
        this.caseIndex = i2;
        this.recyclerView = recyclerView;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view;
        View view2;
        View view3;
        View view4;
        View view5;
        View view6;
        View view7;
        View view8;
        View view9;
        switch (this.caseIndex) {
            case 0:
                // findViewHolderForAdapterPosition returns null for a position with no bound
                // holder, for example one scrolled off screen, and then focus is skipped.
                RecyclerView.ViewHolder holder = this.recyclerView.findViewHolderForAdapterPosition(this.position);
                if (holder != null && (view3 = holder.itemView) != null) {
                    view3.requestFocus();
                    return;
                }
                return;
            case 1:
                RecyclerView recyclerView = this.recyclerView;
                // The layout manager must be a LinearLayoutManager or the cast throws. When it has
                // no view at the position, the RecyclerView itself takes focus, so focus still
                // lands in the list.
                view9 = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(this.position);
                if (view9 != null) {
                    view9.requestFocus();
                    return;
                }
                recyclerView.requestFocus();
                return;
            case 2:
                RecyclerView recyclerView2 = this.recyclerView;
                // stopScroll first ends any running fling, so it cannot move the list after the
                // jump. Offset 0 places the item flush with the list's start edge.
                recyclerView2.stopScroll();
                ((LinearLayoutManager) recyclerView2.getLayoutManager()).scrollToPositionWithOffset(this.position, 0);
                return;
            case 3:
                // The playlist_info_container inside the item view is preferred. If the holder
                // exists but lacks that child, the item view is focused, and with no holder
                // nothing happens.
                RecyclerView.ViewHolder holder2 = this.recyclerView.findViewHolderForAdapterPosition(this.position);
                if (holder2 == null || (view4 = holder2.itemView) == null) {
                    view2 = null;
                } else {
                    view2 = view4.findViewById(R.id.playlist_info_container);
                }
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                } else {
                    if (holder2 != null && (view = holder2.itemView) != null) {
                        view.requestFocus();
                        return;
                    }
                    return;
                }
            case 4:
                // Same focus rule as case 3.
                RecyclerView.ViewHolder holder3 = this.recyclerView.findViewHolderForAdapterPosition(this.position);
                if (holder3 == null || (view5 = holder3.itemView) == null) {
                    view2 = null;
                } else {
                    view2 = view5.findViewById(R.id.playlist_info_container);
                }
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                } else {
                    if (holder3 != null && (view6 = holder3.itemView) != null) {
                        view6.requestFocus();
                        return;
                    }
                    return;
                }
            case 5:
                RecyclerView.ViewHolder holder4 = this.recyclerView.findViewHolderForAdapterPosition(this.position);
                // Same as case 0.
                if (holder4 != null && (view3 = holder4.itemView) != null) {
                    view3.requestFocus();
                    return;
                }
                return;
            case 6:
                RecyclerView.ViewHolder holder5 = this.recyclerView.findViewHolderForAdapterPosition(this.position);
                if (holder5 != null && (view3 = holder5.itemView) != null) {
                    view3.requestFocus();
                    return;
                }
                return;
            case 7:
                // Same focus rule as case 3.
                RecyclerView.ViewHolder holder6 = this.recyclerView.findViewHolderForAdapterPosition(this.position);
                if (holder6 == null || (view7 = holder6.itemView) == null) {
                    view2 = null;
                } else {
                    view2 = view7.findViewById(R.id.playlist_info_container);
                }
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                } else {
                    if (holder6 != null && (view8 = holder6.itemView) != null) {
                        view8.requestFocus();
                        return;
                    }
                    return;
                }
            default:
                // Same focus rule as case 3.
                RecyclerView.ViewHolder holder7 = this.recyclerView.findViewHolderForAdapterPosition(this.position);
                if (holder7 == null || (view9 = holder7.itemView) == null) {
                    view2 = null;
                } else {
                    view2 = view9.findViewById(R.id.playlist_info_container);
                }
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                } else {
                    if (holder7 != null && (view = holder7.itemView) != null) {
                        view.requestFocus();
                        return;
                    }
                    return;
                }
        }
    }
}
