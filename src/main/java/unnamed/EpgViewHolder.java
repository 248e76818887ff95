/*
 * Caches one RecyclerView row's time label, title label and progress bar, each looked up once by
 * id when the holder is built.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drasatix.player.R;

public final class EpgViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView timeView;
    public final TextView titleView;
    public final ProgressBar progressBar;
    /**
     * Only stored here; this class never sets or runs it.
     */
    public Runnable pendingHide;
    public EpgViewHolder(View v) {
        super(v);
        timeView = v.findViewById(R.id.tv_upcoming_time);
        titleView = v.findViewById(R.id.tv_upcoming_title);
        progressBar = v.findViewById(R.id.epg_progress);
    }
}
