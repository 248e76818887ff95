/*
 * Applies three filter switches to a list of search results and refreshes the results screen.
 * invoke reads the list from itemsState at call time and keeps the items whose category the
 * checked switches allow. It then hands the kept list to SearchResultsAdapter, redraws, and shows
 * either the no-results text or the count text and list. It can run again after any switch change
 * and rebuilds from the full list each time, so earlier filtering never narrows later calls.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class SearchResultsBinder implements SuccessCallback {
    public final SwitchCompat firstFilterSwitch;
    public final SwitchCompat secondFilterSwitch;
    public final SwitchCompat thirdFilterSwitch;
    public final ObjectRef itemsState;
    public final SearchResultsAdapter resultsAdapter;
    public final TextView noResultsView;
    public final TextView resultCountView;
    public final RecyclerView emptyView;
    public final SearchHistoryManager resourcesHolder;

    public SearchResultsBinder(SwitchCompat firstFilterSwitch, SwitchCompat secondFilterSwitch, SwitchCompat thirdFilterSwitch, ObjectRef itemsState, SearchResultsAdapter resultsAdapter, TextView noResultsView, TextView resultCountView, RecyclerView emptyView, SearchHistoryManager resourcesHolder) {
        this.firstFilterSwitch = firstFilterSwitch;
        this.secondFilterSwitch = secondFilterSwitch;
        this.thirdFilterSwitch = thirdFilterSwitch;
        this.itemsState = itemsState;
        this.resultsAdapter = resultsAdapter;
        this.noResultsView = noResultsView;
        this.resultCountView = resultCountView;
        this.emptyView = emptyView;
        this.resourcesHolder = resourcesHolder;
    }

    @Override // unnamed.SuccessCallback
    public final Object invoke() {
        boolean firstChecked = firstFilterSwitch.isChecked();
        boolean secondChecked = secondFilterSwitch.isChecked();
        boolean thirdChecked = thirdFilterSwitch.isChecked();
        ObjectRef itemsHolder = itemsState;
        // element must hold an Iterable of SearchResult; each item is cast when its category is
        // read.
        Iterable elements = (Iterable) itemsHolder.element;
        ArrayList filtered = new ArrayList();
        Iterator iterator = elements.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            boolean include = false;
            if (!hasNext) {
                break;
            }
            Object item;
            Object itemCopy = item = iterator.next();
            // Each result category is shown depending on the filter switches
            int ordinal = ((SearchResult) item).category.ordinal();
            // Ordinals 0 and 3 follow the first switch and ordinals 1 and 2 follow the second.
            // Ordinal 4 needs both the first and third switches checked, so with only the first on
            // an ordinal-4 item is dropped.
            if (ordinal == 0) {
                include = firstChecked;
            } else if (ordinal == 1 || ordinal == 2) {
                include = secondChecked;
            } else if (ordinal == 3) {
                include = firstChecked;
            } else if (ordinal == 4) {
                if (firstChecked && thirdChecked) {
                    include = true;
                }
            } else {
                // Any other ordinal throws, so adding a category without a branch here fails at
                // the first such item.
                throw new kotlin.NoWhenBranchMatchedException();
            }
            if (include) {
                filtered.add(itemCopy);
            }
        }
        SearchResultsAdapter adapter = resultsAdapter;
        // The adapter's list is replaced outright and the whole list is rebound, since
        // notifyDataSetChanged gives no per-item change positions.
        adapter.items = filtered;
        adapter.notifyDataSetChanged();
        boolean empty = filtered.isEmpty();
        View emptyLayout = emptyView;
        View noResultsLayout = noResultsView;
        TextView resultCount = resultCountView;
        SearchHistoryManager controller = resourcesHolder;
        // No hits, or filters removed every item, so show noResultsView and hide the rest.
        // Visibility 0 is VISIBLE and 8 is GONE.
        if (empty) {
            noResultsLayout.setVisibility(0);
            resultCount.setVisibility(8);
            emptyLayout.setVisibility(8);
        } else {
            if (filtered.isEmpty()) {
                noResultsLayout.setVisibility(8);
                resultCount.setVisibility(8);
                emptyLayout.setVisibility(0);
            } else {
                noResultsLayout.setVisibility(8);
                // The count comes from the filtered list, not the full one: 3 kept items out of 10
                // format search_result_count with 3.
                resultCount.setText(controller.context.getString(R.string.search_result_count, Integer.valueOf(filtered.size())));
                resultCount.setVisibility(0);
                // The RecyclerView is shown together with the count whenever any item survives.
                emptyLayout.setVisibility(0);
            }
        }
        // The text color is reset on every call, whichever branch ran.
        resultCount.setTextColor(controller.context.getColor(R.color.text_secondary));
        return Unit.INSTANCE;
    }
}
