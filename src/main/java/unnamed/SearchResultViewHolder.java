/*
 * Holds the logo, title, subtitle, time and tag views of one search-result row, each looked up by
 * id once at construction so that binding can set them without further findViewById calls.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.R;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {

    public final ImageView logoView;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView timeView;

    public final TextView tagView;

    /**
     * This handler is bound to the main looper, so whatever is posted through it runs on the UI
     * thread whichever thread posts it.
     */
    public final Handler mainHandler;

    /**
     * This is the only mutable field; the constructor leaves it null and it is assigned later.
     */
    public TaskRunnable3 itemAction;

    public SearchResultViewHolder(View view) {
        super(view);
        logoView = (ImageView) view.findViewById(R.id.iv_search_logo);
        titleView = (TextView) view.findViewById(R.id.tv_search_title);
        subtitleView = (TextView) view.findViewById(R.id.tv_search_subtitle);
        timeView = (TextView) view.findViewById(R.id.tv_search_time);
        tagView = (TextView) view.findViewById(R.id.tv_search_tag);
        mainHandler = new Handler(Looper.getMainLooper());
    }
}
