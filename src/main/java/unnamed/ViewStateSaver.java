/*
 * Saves or discards the view state of grid children when their holders are recycled. Entries sit
 * in the childCache of the childStates holder reached through the grid's hI field, keyed by the
 * adapter position as a decimal string. Which action runs depends on that holder's savePolicy; any
 * policy other than 1, 2 or 3 does nothing.
 */
package unnamed;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

import androidx.leanback.widget.BaseGridView;
import androidx.recyclerview.widget.RecyclerView;

public final class ViewStateSaver implements HierarchyListener {
    public final BaseGridView gridView;

    public ViewStateSaver(BaseGridView baseGridView) {
        this.gridView = baseGridView;
    }

    // Policy 1 drops the cached state of a recycled item; policies 2 and 3 save its view hierarchy.
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        GridPresenter gridPresenter = this.gridView.hI;
        int absoluteAdapterPosition = viewHolder.getAbsoluteAdapterPosition();
        // -1 is RecyclerView.NO_POSITION, a holder no longer tied to an adapter item; nothing is
        // stored or removed then.
        if (absoluteAdapterPosition != -1) {
            View view = viewHolder.itemView;
            SavedStateHolder savedStateHolder = gridPresenter.childStates;
            int policy = savedStateHolder.savePolicy;
            if (policy == 1) {
                BaseBinder baseBinder = (BaseBinder) savedStateHolder.childCache;
                if (baseBinder != null) {
                    int size;
                    // The size is read under the cache's lock, and removal is attempted only when
                    // the cache is non-empty; e.g. a holder at position 12 removes key "12".
                    synchronized ((CacheLock) baseBinder.lock) {
                        size = baseBinder.size;
                    }
                    if (size != 0) {
                        ((BaseBinder) savedStateHolder.childCache).remove(Integer.toString(absoluteAdapterPosition));
                        return;
                    }
                    return;
                }
                return;
            }
            // A fresh SparseArray receives the whole hierarchy state of itemView and is stored
            // under the position string, e.g. "12" for position 12.
            if ((policy == 2 || policy == 3) && ((BaseBinder) savedStateHolder.childCache) != null) {
                String string = Integer.toString(absoluteAdapterPosition);
                SparseArray<Parcelable> sparseArray = new SparseArray<>();
                view.saveHierarchyState(sparseArray);
                ((BaseBinder) savedStateHolder.childCache).put(string, sparseArray);
            }
        }
    }
}
