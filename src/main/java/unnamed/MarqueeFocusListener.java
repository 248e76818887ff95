/*
 * Handles focus changes on an EPG row. On gaining focus it restyles the row as focused and, if the
 * row differs from the adapter's focusedPosition, records it, posts a FocusScrollRunnable for the
 * old position and passes the entry to focusCallback. It then schedules a MarqueeStarter one
 * second later. On losing focus it restyles the row and cancels any pending start. The holder's
 * pendingHide field is shared state between these two branches.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MarqueeFocusListener implements View.OnFocusChangeListener {

    public final RecyclerView.ViewHolder viewHolder;
    public final UpcomingEpgAdapter state;
    public final EpgEntry callback;
    public final boolean shouldAnimate;
    public final long timestamp;
    public final boolean flag;

    public MarqueeFocusListener(final RecyclerView.ViewHolder viewHolder, final UpcomingEpgAdapter state, final EpgEntry callback, final boolean shouldAnimate, final long timestamp, final boolean flag) {
        this.viewHolder = viewHolder;
        this.state = state;
        this.callback = callback;
        this.shouldAnimate = shouldAnimate;
        this.timestamp = timestamp;
        this.flag = flag;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        final RecyclerView.ViewHolder viewHolder = this.viewHolder;
        final int bindingAdapterPosition = ((EpgViewHolder)viewHolder).getBindingAdapterPosition();
        // -1 means the holder has no adapter position, so the focus change is ignored.
        if (bindingAdapterPosition == -1) {
            return;
        }
        final UpcomingEpgAdapter state = this.state;
        final boolean shouldAnimate = this.shouldAnimate;
        final long timestamp = this.timestamp;
        final boolean flag = this.flag;
        if (b) {
            UpcomingEpgAdapter.applyItemStyle(shouldAnimate, timestamp, viewHolder, state, flag, true);
            // The previous focused position: the stored position, the scroll post and the callback
            // only react when focus reaches a different row.
            final int focusedPosition = state.focusedPosition;
            if (focusedPosition != bindingAdapterPosition) {
                state.focusedPosition = bindingAdapterPosition;
                // -1 means no row was focused before, so nothing is posted for it. Otherwise
                // FocusScrollRunnable gets the old position and runs after the current frame.
                if (focusedPosition != -1) {
                    final View recyclerView = state.recyclerView;
                    if (recyclerView != null) {
                        recyclerView.post(new FocusScrollRunnable(state, focusedPosition, 1));
                    }
                }
                state.focusCallback.invoke(this.callback);
            }
            final EpgViewHolder epgViewHolder = (EpgViewHolder)viewHolder;
            final Runnable pendingHide = epgViewHolder.pendingHide;
            if (pendingHide != null) {
                // Cancels a marquee start still pending from an earlier focus, so only one is
                // queued per holder.
                view.removeCallbacks(pendingHide);
            }
            epgViewHolder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            epgViewHolder.titleView.setSelected(false);
            // The title stays ellipsized and unselected for 1000 ms before MarqueeStarter runs;
            // leaving focus within that second cancels it in the branch below.
            epgViewHolder.pendingHide = new MarqueeStarter(viewHolder, 1);
            view.postDelayed((Runnable) epgViewHolder.pendingHide, 1000L);
        }
        else {
            // On focus loss the row keeps the focused style only if the adapter still records its
            // position as focused.
            UpcomingEpgAdapter.applyItemStyle(shouldAnimate, timestamp, viewHolder, state, flag, bindingAdapterPosition == state.focusedPosition);
            final EpgViewHolder epgViewHolder2 = (EpgViewHolder)viewHolder;
            final Runnable pendingHide2 = epgViewHolder2.pendingHide;
            if (pendingHide2 != null) {
                view.removeCallbacks(pendingHide2);
            }
            epgViewHolder2.titleView.setSelected(false);
            epgViewHolder2.titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}
