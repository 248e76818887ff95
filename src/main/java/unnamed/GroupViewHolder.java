package unnamed;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

/** Holds the views for a single group row and applies selection styling. */
public final class GroupViewHolder extends RecyclerView.ViewHolder {
    public final TextView groupNameView;
    public final TextView playlistNameView;
    public final ImageView visibilityIconView;
    public final GroupListAdapter owner;

    public GroupViewHolder(GroupListAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        groupNameView = itemView.findViewById(R.id.tv_group_name);
        playlistNameView = itemView.findViewById(R.id.tv_group_playlist_name);
        visibilityIconView = itemView.findViewById(R.id.iv_visibility);
    }

    /** Sets the item background and a white, marquee-scrolling title. */
    public void applyTitleStyle() {
        TextView groupName = groupNameView;
        itemView.setBackground(owner.themeColors.getItemBackground(itemView.getContext()));
        groupName.setTextColor(Color.WHITE);
        // TextView scrolls a MARQUEE ellipsis only while selected, so clearing and then setting
        // the flag restarts the scroll from the beginning.
        groupName.setSelected(false);
        groupName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        groupName.setSelected(true);
    }

    /** Apply the appropriate highlighting depending on selection state. */
    public void updateSelectionState(boolean isSelected) {
        // Holders are reused across rows, so background, scale and elevation from earlier styling
        // are reset before the new state is applied.
        itemView.setBackgroundResource(0);
        itemView.setBackgroundColor(Color.TRANSPARENT);
        itemView.setScaleX(1.0f);
        itemView.setScaleY(1.0f);
        itemView.setTranslationZ(0.0f);

        // Selected rows take errorColor and unselected rows take highlightColor.
        final int color = isSelected ? owner.errorColor : owner.highlightColor;
        TextView groupName = groupNameView;
        groupName.setTextColor(color);
        // Deselecting stops any marquee, and END shows a static ellipsis in its place.
        groupName.setSelected(false);
        groupName.setEllipsize(TextUtils.TruncateAt.END);
    }
}
