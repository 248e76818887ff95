package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Row of the search history that clears the whole history. */
public final class ClearAllViewHolder extends RecyclerView.ViewHolder {
    public ClearAllViewHolder(View itemView) {
        super(itemView);
    }
}
