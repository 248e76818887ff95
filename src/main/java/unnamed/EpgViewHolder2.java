/*
 * RecyclerView row holder that looks up the EPG id and EPG source TextViews once, when the row
 * view is created. Later binds can then set their text without repeating findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

public final class EpgViewHolder2 extends RecyclerView.ViewHolder {
    public final TextView epgIdView;
    public final TextView epgSourceView;

    public EpgViewHolder2(View itemView) {
        super(itemView);
        epgIdView = (TextView) itemView.findViewById(R.id.tv_epg_id);
        epgSourceView = (TextView) itemView.findViewById(R.id.tv_epg_source);
    }
}
