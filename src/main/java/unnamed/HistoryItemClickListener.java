package unnamed;

import android.view.View;

/** Search-history row clicks: kind 0 runs the query again, kind 1 deletes it from the history. */
public final class HistoryItemClickListener implements View.OnClickListener {
    public final SearchHistoryAdapter adapter;
    public final String query;
    public final int kind;

    public HistoryItemClickListener(SearchHistoryAdapter adapter, String query, int kind) {
        this.adapter = adapter;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (this.kind == 0) {
            adapter.callbacks.invoke(query);
        } else {
            adapter.clickHandler.invoke(query);
        }
    }
}
