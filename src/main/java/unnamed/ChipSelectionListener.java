/*
 * Click handler for one tab in a row of label views. A click on a tab that is not already selected
 * stores its index in the shared MutableInt, restyles the tabs and rebuilds the recording list
 * through EpgLoader. Listeners built with the same holder read and write one selection value, and
 * that value decides which tab is highlighted and which list is shown.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class ChipSelectionListener implements View.OnClickListener {
    public final ActionCallback callback;
    public final Dialog dialog;
    public final int index;
    public final LinearLayout layout;
    public final MutableInt holder;
    public final List views;
    public final TextView label;
    public final ThemeManager config;
    public final List items;
    public final EpgLoader model;
    public final TextView[] labels;
    public final List tags;

    public ChipSelectionListener(MutableInt holder, int index, TextView[] labels, ThemeManager themeManager, LinearLayout layout, List arrayList, List arrayList2, List list, TextView textView, EpgLoader epgLoader, Dialog dialog, ActionCallback actionCallback) {
        this.holder = holder;
        this.index = index;
        this.labels = labels;
        this.config = themeManager;
        this.layout = layout;
        this.items = arrayList;
        this.tags = arrayList2;
        this.views = list;
        this.label = textView;
        this.model = epgLoader;
        this.dialog = dialog;
        this.callback = actionCallback;
    }

    @Override
    public final void onClick(View v) {
        // Clicking the tab that is already selected does nothing, so the list is not rebuilt. For
        // example, with the holder at 2, clicking index 2 returns at once, while clicking index 0
        // sets the holder to 0 and refreshes.
        if (this.holder.element != this.index) {
            this.holder.element = this.index;
            // The holder is written before both calls, so the styling and the list both read the
            // new selection.
            EpgLoader.updateTabStyles(this.labels, this.holder, this.config);
            EpgLoader.populateRecordingList(this.layout, this.holder, this.items, this.tags, this.views, this.label, this.model, this.config, this.dialog, this.callback);
        }
    }
}
