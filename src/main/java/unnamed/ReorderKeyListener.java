/*
 * Lets a D-pad user reorder the rules list shown in a RecyclerView. The shared MutableInt holds
 * the index of the picked item, or -1 when none is picked. Each move swaps entries in rules, tells
 * the adapter, scrolls to the new index and keeps the index on the moved item. The Holder's
 * TextView is where focus goes when the user leaves the list. Only key-down events are handled;
 * key-up events return false.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public final class ReorderKeyListener implements View.OnKeyListener {
    public final DragHandleAdapter adapter;
    public final MutableInt currentActivePosition;
    public final Holder currentActiveTextView;
    public final RecyclerView recyclerView;
    public final ArrayList rules;

    public ReorderKeyListener(MutableInt currentActivePosition, DragHandleAdapter adapter, Holder currentActiveTextView, ArrayList rules, RecyclerView recyclerView) {
        this.currentActivePosition = currentActivePosition;
        this.adapter = adapter;
        this.currentActiveTextView = currentActiveTextView;
        this.rules = rules;
        this.recyclerView = recyclerView;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Action 0 is ACTION_DOWN, so each press acts once and not again on release.
        if (event.getAction() == 0) {
            MutableInt currentActivePosition = this.currentActivePosition;
            Holder currentActiveTextView = this.currentActiveTextView;
            DragHandleAdapter adapter = this.adapter;
            RecyclerView recyclerView = this.recyclerView;
            
            // BACK always drops any picked item and hands focus to the TextView, whether or not an
            // item was picked.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                currentActivePosition.element = -1;
                adapter.notifyDataSetChanged();
                ((TextView) currentActiveTextView.element).requestFocus();
                consumed = true;
            }
            else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && currentActivePosition.element == -1) {
                ((TextView) currentActiveTextView.element).requestFocus();
                consumed = true;
            } else if (currentActivePosition.element != -1) {
                ArrayList rulesList = this.rules;
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && currentActivePosition.element > 0) {
                    Collections.swap(rulesList, currentActivePosition.element, currentActivePosition.element - 1);
                    adapter.notifyItemMoved(currentActivePosition.element, currentActivePosition.element - 1);
                    // Predecrement makes the stored index follow the item. Example with 3 picked:
                    // swap 3 and 2, notify a move from 3 to 2, the index becomes 2, and that row
                    // is scrolled to.
                    recyclerView.smoothScrollToPosition(--currentActivePosition.element);
                    consumed = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && currentActivePosition.element < rulesList.size() - 1) {
                    Collections.swap(rulesList, currentActivePosition.element, currentActivePosition.element + 1);
                    adapter.notifyItemMoved(currentActivePosition.element, currentActivePosition.element + 1);
                    recyclerView.smoothScrollToPosition(++currentActivePosition.element);
                    consumed = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && currentActivePosition.element > 0) {
                    // Move the item up to ten places towards the start.
                    int lowered = currentActivePosition.element - 10;
                    // Example with 4 picked and target 0: swaps 4-3, 3-2, 2-1 and 1-0 move the
                    // item to the start. The four items before it each shift one place later and
                    // keep their order.
                    int target = lowered >= 0 ? lowered : 0;
                    while (currentActivePosition.element > target) {
                        Collections.swap(rulesList, currentActivePosition.element, currentActivePosition.element - 1);
                        currentActivePosition.element--;
                    }
                    // Several rows changed place, so the whole list is refreshed instead of
                    // sending one move notification. The posted FocusItemTask requests focus after
                    // the scroll.
                    adapter.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(currentActivePosition.element);
                    recyclerView.post(new FocusItemTask(recyclerView, currentActivePosition.element, 5));
                    consumed = true;
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && currentActivePosition.element < rulesList.size() - 1) {
                    // Move the item up to ten places towards the end.
                    int raised = currentActivePosition.element + 10;
                    int lastIndex = rulesList.size() - 1;
                    // Clamped to the last index; for example, 5 picked in 8 items gives target 7.
                    int target = raised <= lastIndex ? raised : lastIndex;
                    while (currentActivePosition.element < target) {
                        Collections.swap(rulesList, currentActivePosition.element, currentActivePosition.element + 1);
                        currentActivePosition.element++;
                    }
                    adapter.notifyDataSetChanged();
                    recyclerView.smoothScrollToPosition(currentActivePosition.element);
                    recyclerView.post(new FocusItemTask(recyclerView, currentActivePosition.element, 6));
                    consumed = true;
                } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // ENTER or CENTER puts the item down where it now is.
                    currentActivePosition.element = -1;
                    adapter.notifyDataSetChanged();
                    consumed = true;
                }
            }
        }
        return consumed;
    }
}
