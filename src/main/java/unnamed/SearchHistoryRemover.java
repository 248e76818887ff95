package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Delete button of a search-history row: removes the query from the stored history and redraws
 * the history list.
 */
public final class SearchHistoryRemover implements ValueFunction {
    public final SearchHistoryManager screen;
    public final RecyclerView recyclerView;
    public final Holder adapterRef;
    public final TextView firstLabel;
    public final TextView secondLabel;

    public SearchHistoryRemover(SearchHistoryManager screen, RecyclerView recyclerView, Holder adapterRef, TextView firstLabel, TextView secondLabel, GridLayoutManager manager) {
        this.screen = screen;
        this.recyclerView = recyclerView;
        this.adapterRef = adapterRef;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    // Removes the clicked entry from the stored list, saves it and redraws the list.
    @Override
    public final Object invoke(Object o) {
        SearchHistoryManager screen = this.screen;
        RecyclerView recyclerView = this.recyclerView;
        Holder adapterRef = this.adapterRef;
        TextView firstLabel = this.firstLabel;
        TextView secondLabel = this.secondLabel;
        String entry = (String) o;
        // A null cache means the entries were never loaded. Load them first so the removal applies
        // to the stored list.
        ArrayList entries = SearchHistoryManager.cachedSearchHistory;
        if (entries == null) {
            screen.getSearchHistory();
            entries = SearchHistoryManager.cachedSearchHistory;
            // If loading still leaves no list, nothing is removed or saved, but the list below is
            // redrawn anyway.
            if (entries != null) {
                // ArrayList.remove(Object) drops only the first equal entry, so duplicates survive
                // one click.
                entries.remove(entry);
                screen.saveSearchHistory(entries);
            }
        } else {
            entries.remove(entry);
            screen.saveSearchHistory(entries);
        }
        Object element = adapterRef.element;
        // The adapter may still be unset; showHistory receives null in that case.
        screen.showHistory(recyclerView, element == null ? null : (SearchHistoryAdapter) element, firstLabel, secondLabel);
        return UnitValue.INSTANCE;
    }
}
