package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One search-history row: the query text and its delete button (found by their view tags). */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView delete;

    public HistoryViewHolder(View itemView) {
        super(itemView);
        this.title = (TextView) itemView.findViewWithTag("historyText");
        this.delete = (TextView) itemView.findViewWithTag("historyDelete");
    }
}
