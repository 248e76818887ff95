/*
 * Holds the state a RecyclerView layout uses while filling: where to read the next item, which
 * direction to step and how much space remains. next() serves views either from a pre-set scrap
 * list or from the Recycler. In scrap mode, assignPositionFromScrapList moves currentPosition on
 * to the next scrapped item.
 */
package unnamed;

import android.view.View;

import java.util.List;

public final class RecyclerViewPositionTracker {
    public int offset;
    public boolean infinite;
    public int available;
    public int scrollingOffset;
    public List scrapList;
    public int extraFillSpace;
    public boolean recycle;
    public int layoutDirection;
    public int currentPosition;
    public int noRecycleSpace;
    public int itemDirection;
    public int lastScrollDelta;

    // Returns the scrapped view at the current position if a scrap list is set, else asks the recycler.
    public final View next(androidx.recyclerview.widget.RecyclerView.Recycler recycler) {
        List list = this.scrapList;
        if (list != null) {
            int size = list.size();
            View itemView;
            for (int i = 0; i < size; i++) {
                itemView = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) this.scrapList.get(i)).itemView;
                androidx.recyclerview.widget.RecyclerView.LayoutParams layoutParams = (androidx.recyclerview.widget.RecyclerView.LayoutParams) itemView.getLayoutParams();
                // Removed items are skipped; only a view whose layout position equals
                // currentPosition is returned.
                if (!layoutParams.isItemRemoved() && this.currentPosition == layoutParams.getViewLayoutPosition()) {
                    // The chosen view is passed so the search skips it, which moves
                    // currentPosition to the nearest other scrapped item.
                    assignPositionFromScrapList(itemView);
                    return itemView;
                }
            }
            // With no match in the scrap list the result is null; the Recycler is not consulted in
            // this mode.
            itemView = null;
            return itemView;
        }
        View view = recycler.getViewForPosition(this.currentPosition);
        // In Recycler mode the position advances by itemDirection, so 5 becomes 4 when
        // itemDirection is -1.
        this.currentPosition += this.itemDirection;
        return view;
    }

    // Moves the current position to the nearest scrapped view ahead in the item direction, or -1 if none.
    public final void assignPositionFromScrapList(View ignore) {
        int size = this.scrapList.size();
        View closest = null;
        int closestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            View itemView = ((androidx.recyclerview.widget.RecyclerView.ViewHolder) this.scrapList.get(i)).itemView;
            androidx.recyclerview.widget.RecyclerView.LayoutParams layoutParams = (androidx.recyclerview.widget.RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (itemView != ignore && !layoutParams.isItemRemoved()) {
                // Multiplying by itemDirection makes items behind the current position negative.
                // For example, position 3 from current 5 with direction -1 gives distance 2.
                int distance = (layoutParams.getViewLayoutPosition() - this.currentPosition) * this.itemDirection;
                if (distance >= 0 && distance < closestDistance) {
                    closest = itemView;
                    // A distance of 0 cannot be beaten, so the loop stops early.
                    if (distance == 0) {
                        break;
                    }
                    closestDistance = distance;
                }
            }
        }
        if (closest == null) {
            this.currentPosition = -1;
        } else {
            this.currentPosition = ((androidx.recyclerview.widget.RecyclerView.LayoutParams) closest.getLayoutParams()).getViewLayoutPosition();
        }
    }
}
