package unnamed;

import android.view.View;

/**
 * Long press on a navigable search result: shows its details instead of opening it. For a film or
 * series (isVodOrSeries) that is the title's detail, for a live channel its current programme.
 */
public final class ResultLongClickListener implements View.OnLongClickListener {
    public final boolean isVodOrSeries;
    public final SearchResultsAdapter adapter;
    public final SearchResult item;

    public ResultLongClickListener(boolean isVodOrSeries, SearchResultsAdapter adapter, SearchResult item) {
        this.isVodOrSeries = isVodOrSeries;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        adapter.navigator.invoke(item.channel, isVodOrSeries ? null : item.epgEntry);
        return true;
    }
}
