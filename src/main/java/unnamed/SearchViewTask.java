/*
 * Runnable that acts on a SearchView according to taskKind: kind 0 calls its Bo method, and any
 * other kind clears the suggestion adapter's cursor.
 */
package unnamed;

import androidx.appcompat.widget.SearchView;

public final class SearchViewTask implements Runnable {
    public final SearchView searchView;
    public final int taskKind;

    @Override
    public final void run() {
        switch (taskKind) {
            case 0:
                searchView.Bo();
                break;
            default:
                SuggestionAdapter adapter = this.searchView.DO;
                // Only a SwapCursorAdapter has its cursor swapped for null; any other adapter is
                // left as it is.
                if (adapter instanceof SwapCursorAdapter) {
                    adapter.swapCursor(null);
                }
                break;
        }
    }

    public SearchViewTask(SearchView searchView, int taskKind) {
        super();
        this.taskKind = taskKind;
        this.searchView = searchView;
    }
}
