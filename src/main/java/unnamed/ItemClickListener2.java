/*
 * Click handler for a group row in GroupListAdapter. It can move the adapter's focus to the
 * clicked row, then reports the row's GroupIndexEntry to the adapter's listener with Boolean.TRUE.
 */
package unnamed;

import android.view.View;

public final class ItemClickListener2 implements View.OnClickListener {
    public final GroupViewHolder holder;
    public final GroupListAdapter adapter;
    public final boolean skipFocus;
    public final GroupIndexEntry groupCount;

    public ItemClickListener2(GroupViewHolder groupViewHolder, GroupListAdapter groupListAdapter, boolean skipFocus, GroupIndexEntry groupCount) {
        this.holder = groupViewHolder;
        this.adapter = groupListAdapter;
        this.skipFocus = skipFocus;
        this.groupCount = groupCount;
    }

    @Override
    public final void onClick(View view) {
        int bindingAdapterPosition = this.holder.getBindingAdapterPosition();
        // A position of -1 means the holder is no longer bound to an adapter item, so the click is
        // ignored entirely.
        if (bindingAdapterPosition != -1) {
            // Focus moves only outside selection mode and when skipFocus is false; the listener is
            // called in every bound case.
            if (!this.adapter.selectionMode && !this.skipFocus) {
                this.adapter.setFocusedPosition(bindingAdapterPosition);
            }
            this.adapter.listener.invoke(this.groupCount, Boolean.TRUE);
        }
    }
}
