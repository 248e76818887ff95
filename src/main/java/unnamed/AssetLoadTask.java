package unnamed;

import androidx.leanback.widget.VerticalGridView;

/**
 * Posted shortly after the EPG grid opened (kind 3): puts the channel list on the row the program
 * grid was opened at, so both lists show the same channel.
 */
public final class AssetLoadTask implements Runnable {
    public final int kind;
    public final EpgGridController controller;
    public final VerticalGridView channelsList;
    public final int position;

    public AssetLoadTask(EpgGridController controller, VerticalGridView channelsList, int position, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.channelsList = channelsList;
        this.position = position;
    }

    @Override
    public final void run() {
        VerticalGridView channelsList = this.channelsList;
        if (channelsList.getSelectedPosition() != position) {
            channelsList.setSelectedPosition(position);
        }
    }
}
