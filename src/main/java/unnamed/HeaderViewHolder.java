package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

/**
 * Day header row of the upcoming-EPG list. It uses the programme row layout: the time field is
 * the (emptied) spacer, the title field shows the day, and the progress bar is the divider the
 * header hides.
 */
public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final TextView spacerView;
    public final TextView titleView;
    public final View dividerView;

    public HeaderViewHolder(View v) {
        super(v);
        spacerView = v.findViewById(R.id.tv_upcoming_time);
        titleView = v.findViewById(R.id.tv_upcoming_title);
        dividerView = v.findViewById(R.id.epg_progress);
    }
}
