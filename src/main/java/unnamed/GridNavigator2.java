package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Focuses a row of the channel list after a key changed the pane; posted so it runs once the pane
 * switch has been laid out. The kinds (0, 1, 4) name the key branch that posted it.
 */
public final class GridNavigator2 implements Runnable {
    public final KeyEventHandler handler;
    public final int position;
    public final int kind;

    public GridNavigator2(KeyEventHandler handler, int position, int kind) {
        this.handler = handler;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RecyclerView.ViewHolder holder = handler.binding.channelsList.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            holder.itemView.requestFocus();
        } else {
            handler.binding.channelsList.setSelectedPosition(position);
            handler.binding.channelsList.requestFocus();
        }
    }
}
