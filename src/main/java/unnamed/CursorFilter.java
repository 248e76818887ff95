/*
 * Filter for a suggestion adapter that runs a suggestion query on the filtering thread and hands
 * the resulting cursor to the adapter on publish.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.widget.Filter;

public final class CursorFilter extends Filter {
    public FilterableAdapter adapter;

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        Cursor cursor = (Cursor) resultValue;
        return ((CursorAdapterImpl) adapter).convertToString(cursor);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        // The adapter is expected to be a CursorAdapterImpl; any other FilterableAdapter makes
        // this cast fail.
        CursorAdapterImpl impl = (CursorAdapterImpl) adapter;
        String query;
        // A null constraint is queried as the empty string rather than skipped.
        if (constraint == null) {
            query = "";
        } else {
            query = constraint.toString();
        }
        View anchorView = impl.anchorView;
        Cursor cursor;
        // Only query while the anchor view is actually shown
        if (anchorView.getVisibility() == View.VISIBLE && anchorView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = impl.querySuggestions(impl.searchable, query);
                if (cursor != null) {
                    // Forces the query to run on this thread
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                cursor = null;
            }
        } else {
            cursor = null;
        }
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            // Zero count with null values tells publishResults there is nothing to swap in.
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        FilterableAdapter adapter = this.adapter;
        Cursor oldCursor = adapter.cursor;
        // With no new cursor, or the same cursor as the current one, nothing happens, so the
        // adapter keeps its current cursor and is not asked to change a cursor to itself.
        if (results.values == null || results.values == oldCursor) {
            return;
        }
        Cursor cursor = (Cursor) results.values;
        ((CursorAdapterImpl) adapter).changeCursor(cursor);
    }
}
