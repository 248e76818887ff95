/*
 * Routes the query text of a search-history row to one of two handlers held by
 * SearchHistoryAdapter, with one listener instance per clickable part.
 */
package unnamed;

import android.view.View;

/**
 * Kind 0 hands argument to callbacks, any other kind to clickHandler; the clicked view is ignored.
 */
public final class HistoryItemClickListener implements View.OnClickListener {
    public final SearchHistoryAdapter target;
    public final String argument;
    public final int invokeKind;

    @Override
    public final void onClick(View view) {
        // Only 0 is matched, so every other value, negatives included, goes to clickHandler.
        switch (this.invokeKind) {
            case 0:
                this.target.callbacks.invoke(this.argument);
                break;
            default:
                this.target.clickHandler.invoke(this.argument);
                break;
        }
    }

    public HistoryItemClickListener(SearchHistoryAdapter target, String argument, int invokeKind) {
        super();
        this.invokeKind = invokeKind;
        this.target = target;
        this.argument = argument;
    }
}
