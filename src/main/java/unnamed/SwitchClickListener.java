package unnamed;

import android.view.View;

/** The "clear history" row of the search history (kind 10): empties the whole history. */
public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchHistoryAdapter adapter;

    public SwitchClickListener(int kind, SearchHistoryAdapter adapter) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        adapter.tracker.invoke();
    }
}
