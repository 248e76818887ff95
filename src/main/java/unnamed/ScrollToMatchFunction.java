/*
 * Callback that takes a letter and an immediate flag and scrolls a list to the first item whose
 * label starts with that letter. "#" always maps to position 0. An immediate call scrolls at once
 * and focuses 50 ms later, while a deferred call schedules a focus task after 150 ms. The last
 * deferred task is kept in pendingScroll, so each match cancels the previous one.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ScrollToMatchFunction implements kotlin.jvm.functions.Function2 {
    public final List items;
    
    public final Holder pendingScroll;
    
    public final RecyclerView recyclerView;
    
    public final ServiceContainer host;

    public ScrollToMatchFunction(List items, Holder holder, RecyclerView recyclerView, ServiceContainer baseEpgAdapter) {
        this.items = items;
        this.pendingScroll = holder;
        this.recyclerView = recyclerView;
        this.host = baseEpgAdapter;
    }

    @Override
    public final Object invoke(Object letterArg, Object immediateArg) {
        String letter = (String) letterArg;
        boolean booleanValue = (Boolean) immediateArg;
        int i;
        if (StringUtils.areEqual(letter, "#")) {
            i = 0;
        } else {
            Iterator it = this.items.iterator();
            i = 0;
            while (true) {
                if (!it.hasNext()) {
                    i = -1;
                    break;
                }
                EpgEntry epgEntry = (EpgEntry) it.next();
                String label = epgEntry.title;
                // A null title falls back to channelEpgId.
                if (label == null) {
                    label = epgEntry.channelEpgId;
                }
                // The label is trimmed and upper-cased with Locale.ROOT, but the letter is not, so
                // "  bbc one" becomes "BBC ONE" and matches "B" but not "b".
                if (StringMatcher.startsWith(false, StringUtils2.trim(label).toString().toUpperCase(Locale.ROOT), letter)) {
                    break;
                }
                i++;
            }
        }
        // No match does nothing, and any pending deferred focus stays scheduled.
        if (i != -1) {
            Holder holder = this.pendingScroll;
            Runnable runnable = (Runnable) holder.element;
            ServiceContainer baseEpgAdapter = this.host;
            // Cancels the previously scheduled deferred focus, so fast letter changes act only on
            // the last one.
            if (runnable != null) {
                baseEpgAdapter.handler.removeCallbacks(runnable);
            }
            RecyclerView recyclerView = this.recyclerView;
            // Immediate mode stops any fling, puts position i at the top and focuses it after 50
            // ms; it requires a LinearLayoutManager.
            if (booleanValue) {
                recyclerView.stopScroll();
                ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                recyclerView.postDelayed(new FocusItemTask(recyclerView, i, 1), 50L);
            } else {
                // The task is stored before it is posted so the next call can cancel it; the
                // immediate path posts on the RecyclerView and stores nothing.
                FocusItemTask focusItemTask = new FocusItemTask(recyclerView, i, 2);
                holder.element = focusItemTask;
                baseEpgAdapter.handler.postDelayed(focusItemTask, 150L);
            }
        }
        return UnitValue.INSTANCE;
    }
}
