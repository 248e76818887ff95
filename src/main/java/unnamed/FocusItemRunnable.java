/*
 * Moves focus to one item of a RecyclerView held in the dispatcher's binding. Modes 0 and 1 act
 * the same way: they target channelsList and focus the whole list when the item has no view
 * holder. Any other mode targets upcomingEpgList and leaves focus unchanged when the item is
 * missing.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FocusItemRunnable implements Runnable
{
    public final int mode;
    public final MainKeyDispatcher dispatcher;
    public final int position;
    
    /**
     * Arguments come in the order position, then mode, unlike the field order.
     */
    public FocusItemRunnable(final MainKeyDispatcher keyDispatcher, final int position, final int mode) {
        this.mode = mode;
        this.dispatcher = keyDispatcher;
        this.position = position;
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final MainKeyDispatcher dispatcher = this.dispatcher;
                // findViewHolderForAdapterPosition returns null for an item that is not currently
                // laid out, for example one scrolled off screen, so the result must be checked.
                final RecyclerView.ViewHolder holder = dispatcher.binding.channelsList.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    final View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                        return;
                    }
                }
                // fall back to the list itself when the item is not laid out
                dispatcher.binding.channelsList.requestFocus();
                return;
            }
            case 1: {
                final MainKeyDispatcher dispatcher = this.dispatcher;
                final RecyclerView.ViewHolder holder = dispatcher.binding.channelsList.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    final View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                        return;
                    }
                }
                dispatcher.binding.channelsList.requestFocus();
                return;
            }
            default: {
                // Unlike the channel list there is no fallback: if position 30 is off screen,
                // nothing gets focus.
                final RecyclerView.ViewHolder holder = this.dispatcher.binding.upcomingEpgList.findViewHolderForAdapterPosition(this.position);
                if (holder != null) {
                    final View itemView = holder.itemView;
                    if (itemView != null) {
                        itemView.requestFocus();
                    }
                }
                return;
            }
        }
    }
}
