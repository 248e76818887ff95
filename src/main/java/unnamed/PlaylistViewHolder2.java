/*
 * Row holder for one playlist entry in a RecyclerView, looking up every child view once in the
 * constructor so binding code can reuse the references for each bind. The fields cover the name,
 * URL and sync text, the combine switch with its label, four action buttons, an info container and
 * an EPG status dot. An id missing from the row layout leaves its field null, and callers must be
 * prepared for that.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

public final class PlaylistViewHolder2 extends RecyclerView.ViewHolder {

    public final SwitchCompat combineSwitch;
    public final TextView combineLabel;
    public final ImageView deleteButton;
    public final ImageView refreshButton;
    public final ImageView editButton;
    public final ImageView kidsButton;
    public final View infoContainer;
    public final View epgStatusDot;
    public final TextView nameView;
    public final TextView urlView;
    public final TextView syncInfoView;

    public PlaylistViewHolder2(View view) {
        super(view);
        this.nameView = (TextView) view.findViewById(R.id.tv_playlist_name);
        this.urlView = (TextView) view.findViewById(R.id.tv_playlist_url);
        this.syncInfoView = (TextView) view.findViewById(R.id.tv_playlist_sync_info);
        // The cast requires cb_combine to be a SwitchCompat in the layout, or construction throws
        // ClassCastException.
        this.combineSwitch = (SwitchCompat) view.findViewById(R.id.cb_combine);
        this.combineLabel = (TextView) view.findViewById(R.id.tv_combine_label);
        this.deleteButton = (ImageView) view.findViewById(R.id.btn_delete_playlist);
        this.refreshButton = (ImageView) view.findViewById(R.id.btn_refresh_playlist);
        this.editButton = (ImageView) view.findViewById(R.id.btn_edit_playlist);
        this.kidsButton = (ImageView) view.findViewById(R.id.btn_kids_playlist);
        // These two are not cast, so any View type in the layout works for them.
        this.infoContainer = view.findViewById(R.id.playlist_info_container);
        this.epgStatusDot = view.findViewById(R.id.epg_status_dot);
    }
}
