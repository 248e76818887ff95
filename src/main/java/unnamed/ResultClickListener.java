package unnamed;

import android.view.View;

/**
 * Click on a search result: kind 0 (live channel, film, series) opens the result through the
 * adapter's item listener, kind 1 (a programme) shows the programme in the detail view.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final SearchResultsAdapter adapter;
    public final SearchResult item;
    public final int kind;

    public ResultClickListener(SearchResultsAdapter adapter, SearchResult item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (this.kind == 0) {
            adapter.itemListener.invoke(item.channel);
        } else {
            adapter.navigator.invoke(item.channel, item.epgEntry);
        }
    }
}
