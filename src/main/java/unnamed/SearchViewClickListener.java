/*
 * Click listener for a material SearchView whose actionId, fixed at construction, picks one of
 * three actions to run on that view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

public final class SearchViewClickListener implements View.OnClickListener {
    public final int actionId;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int actionId) {
        this.actionId = actionId;
        this.searchView = searchView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        SearchView searchView = this.searchView;
        switch (actionId) {
            case 0:
                // Action 0 empties A1's text before calling Ao.
                searchView.A1.setText("");
                searchView.Ao();
                return;
            case 1:
                int flag = SearchView.CO;
                searchView.Al();
                return;
            default:
                int flag2 = SearchView.CO;
                // The default action calls bl.AI only while c1 is neither HIDDEN nor HIDING;
                // clicks in those two states are ignored.
                if (!searchView.c1.equals(TransitionState.HIDDEN) && !searchView.c1.equals(TransitionState.HIDING)) {
                    searchView.bl.AI();
                    return;
                }
                return;
        }
    }
}
