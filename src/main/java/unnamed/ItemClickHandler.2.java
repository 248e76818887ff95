package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ItemClickHandler implements ValueFunction {
    public final RecentListPanel screen;
    public final RecyclerView recyclerView;
    public final ObjectHolder adapterRef;
    public final TextView firstLabel;
    public final TextView secondLabel;

    public ItemClickHandler(RecentListPanel screen, RecyclerView recyclerView, ObjectHolder adapterRef, TextView firstLabel, TextView secondLabel, GridLayoutManager manager) {
        this.screen = screen;
        this.recyclerView = recyclerView;
        this.adapterRef = adapterRef;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    // Removes the clicked entry from the stored list, saves it and redraws the list.
    @Override
    public final Object invoke(Object o) {
        RecentListPanel screen = this.screen;
        RecyclerView recyclerView = this.recyclerView;
        ObjectHolder adapterRef = this.adapterRef;
        TextView firstLabel = this.firstLabel;
        TextView secondLabel = this.secondLabel;
        String entry = (String) o;
        // A null cache means the entries were never loaded. Load them first so the removal applies
        // to the stored list.
        ArrayList entries = RecentListPanel.cachedEntries;
        if (entries == null) {
            screen.loadEntries();
            entries = RecentListPanel.cachedEntries;
            // If loading still leaves no list, nothing is removed or saved, but the list below is
            // redrawn anyway.
            if (entries != null) {
                // ArrayList.remove(Object) drops only the first equal entry, so duplicates survive
                // one click.
                entries.remove(entry);
                screen.saveEntries(entries);
            }
        } else {
            entries.remove(entry);
            screen.saveEntries(entries);
        }
        Object element = adapterRef.element;
        // The adapter may still be unset; refreshList receives null in that case.
        screen.refreshList(recyclerView, element == null ? null : (EntryListAdapter) element, firstLabel, secondLabel);
        return UnitValue.INSTANCE;
    }
}
