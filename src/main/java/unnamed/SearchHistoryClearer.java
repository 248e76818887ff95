package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * "Clear history" row of the search history: empties the stored history and redraws the (now
 * empty) history list. Built next to SearchHistoryRemover with the same views.
 */
public final class SearchHistoryClearer implements ThunkSupplier {
    public final SearchHistoryManager screen;
    public final RecyclerView recyclerView;
    public final Holder adapterRef;
    public final TextView firstLabel;
    public final TextView secondLabel;

    public SearchHistoryClearer(SearchHistoryManager screen, RecyclerView recyclerView, Holder adapterRef, TextView firstLabel, TextView secondLabel, GridLayoutManager manager) {
        this.screen = screen;
        this.recyclerView = recyclerView;
        this.adapterRef = adapterRef;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    @Override
    public final Object invoke() {
        ArrayList empty = new ArrayList();
        SearchHistoryManager.cachedSearchHistory = empty;
        screen.saveSearchHistory(empty);
        Object element = adapterRef.element;
        screen.showHistory(recyclerView, element == null ? null : (SearchHistoryAdapter) element, firstLabel, secondLabel);
        return UnitValue.INSTANCE;
    }
}
