// Cases of FocusRunnable that nothing constructs; kept out of the build, see README
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;

import java.io.Serializable;

/** Kind 1 of FocusRunnable: restores focus in the main activity's grid. */
final class FocusRunnableUnused implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable extra;
    public final int position;
    public final int fallbackPosition;

    public FocusRunnableUnused(ActivityFocusHelper trackAdapter, int index, int fallbackIndex, Integer selectedTrackIndex) {
        this.kind = 1;
        this.target = trackAdapter;
        this.position = index;
        this.fallbackPosition = fallbackIndex;
        this.extra = selectedTrackIndex;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                MainActivity activity = ((ActivityFocusHelper) this.target).activity;
                ChannelRepository vm = activity.viewModel;
                // Position -1 falls back to fallbackPosition, and a negative fallback becomes row
                // 0. For example, -1 with a fallback of -3 focuses row 0.
                if (vm.useDirectFocus) {
                    int pos = this.position;
                    if (pos == -1) {
                        pos = this.fallbackPosition;
                        if (pos < 0) pos = 0;
                    }
                    PlayerOverlayBinding b = activity.binding;
                    RecyclerView.ViewHolder holder = b.gridView.viewHolderAt(pos);
                    View v;
                    // fall back to the list itself when the row is not laid out
                    if (holder == null || (v = holder.itemView) == null) {
                        PlayerOverlayBinding b2 = activity.binding;
                        v = b2.gridView;
                    }
                    v.requestFocus();
                    break;
                }
                // Without direct focus, a selected index takes priority. It is selected, then its
                // row gets focus.
                Integer selectedIndex = (Integer) this.extra;
                if (selectedIndex != null) {
                    PlayerOverlayBinding b = activity.binding;
                    b.gridView.setSelectedPosition(selectedIndex);
                    PlayerOverlayBinding b2 = activity.binding;
                    RecyclerView.ViewHolder holder = b2.gridView.viewHolderAt(selectedIndex);
                    if (holder != null) {
                        View item = holder.itemView;
                        if (item != null) {
                            item.requestFocus();
                            return;
                        }
                    }
                    PlayerOverlayBinding b3 = activity.binding;
                    // The selected row is not laid out yet, so the focus retry is posted to run
                    // after the grid's pending layout.
                    b3.gridView.post(new TaggedRunnable((ActivityFocusHelper) this.target, selectedIndex, 17));
                } else {
                    // With no selection and position -1, nothing gets focus.
                    int pos = this.position;
                    if (pos != -1) {
                        PlayerOverlayBinding b = activity.binding;
                        RecyclerView.ViewHolder holder = b.gridView.viewHolderAt(pos);
                        if (holder != null) {
                            View v = holder.itemView;
                            if (v != null) v.requestFocus();
                        }
                    }
                }
                break;
        }
    }
}
