/*
 * Thunk that requests focus inside a RecyclerView and returns the unit value. Mode 0 focuses the
 * list itself, and any other mode prefers the view of the first visible row.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class FocusRequester implements ThunkSupplier {
    public final int mode;
    public final RecyclerView recyclerView;

    public FocusRequester(int i, RecyclerView recyclerView) {
        this.mode = i;
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.recyclerView.requestFocus();
                return UnitValue.INSTANCE;
            default:
                RecyclerView recyclerView = this.recyclerView;
                // The layout manager must be a LinearLayoutManager, because any other type fails
                // this cast with a ClassCastException.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                // Focus the item view if it exists, otherwise the list itself
                if (position != -1) {
                    // findFirstVisibleItemPosition gives -1 when no row is shown, and
                    // findViewByPosition can still return null for a position that has no attached
                    // view, which is why both fallbacks exist.
                    View view = linearLayoutManager.findViewByPosition(position);
                    if (view != null) {
                        view.requestFocus();
                    } else {
                        recyclerView.requestFocus();
                    }
                } else {
                    recyclerView.requestFocus();
                }
                return UnitValue.INSTANCE;
        }
    }
}
