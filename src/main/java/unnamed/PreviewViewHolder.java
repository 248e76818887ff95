/*
 * RecyclerView view holder that only wraps the given item view and adds no state.
 */
package unnamed;

import android.view.View;

public final class PreviewViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public PreviewViewHolder(View view) {
        super(view);
    }
}
