/*
 * Keeps a group row's highlight in step with focus. On gaining focus, the row's position goes into
 * the adapter's shared focusedPosition, the previously focused row is restyled, and this row is
 * styled. Unless the adapter is in selection mode, the item is then reported to the adapter's
 * listener with FALSE. On losing focus, a non-selectable row still recorded as focused keeps its
 * focused look; otherwise its selection state is reset.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusChangeListener2 implements View.OnFocusChangeListener {
    public final GroupViewHolder viewHolder;
    public final GroupListAdapter state;
    public final GroupIndexEntry item;
    public final boolean selectable;
    public final boolean clearOnBlur;

    public FocusChangeListener2(GroupViewHolder groupViewHolder, GroupListAdapter groupListAdapter, GroupIndexEntry groupCount, boolean z, boolean z2) {
        this.viewHolder = groupViewHolder;
        this.state = groupListAdapter;
        this.item = groupCount;
        this.selectable = z;
        this.clearOnBlur = z2;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        GroupViewHolder groupViewHolder = this.viewHolder;
        int bindingAdapterPosition = groupViewHolder.getBindingAdapterPosition();
        TextView textView = groupViewHolder.groupNameView;
        GroupListAdapter groupListAdapter = this.state;
        GroupListAdapter groupListAdapter2 = groupViewHolder.owner;
        if (hasFocus) {
            // The old position is read before it is overwritten so the old row can be restyled; -1
            // means no row was recorded.
            int i = groupListAdapter.focusedPosition;
            groupListAdapter.focusedPosition = bindingAdapterPosition;
            boolean isFavorites = groupListAdapter.favoritesMode;
            RecyclerView recyclerView = groupListAdapter.recyclerView;
            if (isFavorites) {
                // The old row is only touched when it differs from this one and the RecyclerView
                // is attached; findViewHolderForAdapterPosition can still return null, which skips
                // the reset.
                if (i != -1 && i != bindingAdapterPosition && recyclerView != null) {
                    RecyclerView.ViewHolder previousHolder = recyclerView.findViewHolderForAdapterPosition(i);
                    if (previousHolder != null) {
                        // Background resource 0 clears the overlay from the previously focused
                        // row.
                        previousHolder.itemView.setBackgroundResource(0);
                    }
                }
                View view2 = groupViewHolder.itemView;
                view2.setBackground(groupListAdapter2.themeColors.getOverlayBackground(view2.getContext()));
                // -1 is the ARGB int 0xFFFFFFFF, opaque white text on the overlay background.
                textView.setTextColor(-1);
            } else {
                if (recyclerView != null && i != -1 && i != bindingAdapterPosition) {
                    RecyclerView.ViewHolder previousHolder2 = recyclerView.findViewHolderForAdapterPosition(i);
                  GroupViewHolder groupViewHolder2 = previousHolder2 instanceof GroupViewHolder ? (GroupViewHolder) previousHolder2 : null;
                    if (groupViewHolder2 != null) {
                        // The previous row's item is looked up by position in the adapter's list;
                        // a null result counts as not hidden, so updateSelectionState receives
                        // false.
                        GroupIndexEntry groupCount = (GroupIndexEntry) CommonUtils.getOrNull(i, groupListAdapter.items);
                        groupViewHolder2.updateSelectionState(groupCount != null && groupCount.hidden == 1);
                    }
                }
                groupViewHolder.applyTitleStyle();
            }
            // -1 is RecyclerView's NO_POSITION, meaning the holder is no longer bound, so the
            // listener is not called then.
            if (bindingAdapterPosition != -1 && !groupListAdapter.selectionMode) {
                groupListAdapter.listener.invoke(this.item, Boolean.FALSE);
            }
        } else {
            // focusedPosition is only rewritten on gaining focus, so it can still equal this row
            // when the blur arrives; a non-selectable row then keeps its focused styling instead
            // of being reset.
            if (bindingAdapterPosition == groupListAdapter.focusedPosition && !this.selectable) {
                if (groupListAdapter.favoritesMode) {
                    View view = groupViewHolder.itemView;
                    view.setBackground(groupListAdapter2.themeColors.getOverlayBackground(view.getContext()));
                    textView.setTextColor(-1);
                } else {
                    groupViewHolder.applyTitleStyle();
                }
            } else {
                // Rows other than the recorded one, and selectable ones, are reset with the
                // clearOnBlur flag given at construction.
                groupViewHolder.updateSelectionState(this.clearOnBlur);
            }
        }
    }
}
