package unnamed;

import android.widget.CompoundButton;

import kotlin.jvm.internal.Ref;

/**
 * A filter switch of the search dialog (0 channels, 1 movies, 2 upcoming): re-filters the shown
 * results, unless the dialog is showing the search history instead of results.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Ref.BooleanRef showingHistory;
    public final SearchResultsBinder binder;
    public final int filter;

    public CheckedChangeListener(Ref.BooleanRef showingHistory, SearchResultsBinder binder, int filter) {
        this.showingHistory = showingHistory;
        this.binder = binder;
        this.filter = filter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!showingHistory.element) {
            binder.invoke();
        }
    }
}
