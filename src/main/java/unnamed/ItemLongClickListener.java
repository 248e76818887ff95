package unnamed;

import android.view.View;

/**
 * Long press on a channel row by touch: like holding OK on the row, it hands the row's item to
 * the adapter's long-press action. Header, placeholder and separator rows, and rows no longer
 * bound, are ignored.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final ChannelAdapter adapter;
    public final int position;
    public final ChannelViewHolder holder;

    public ItemLongClickListener(ChannelAdapter adapter, int position, ChannelViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        ChannelAdapter adapter = this.adapter;
        Channel channel = ((ChannelItem) adapter.channels.get(position)).channel;
        if (StringUtils.matches(channel.url, "RADAR_HEADER") || StringUtils.matches(channel.url, "PLACEHOLDER") || ChannelAdapter.isSeparator(channel)) {
            return false;
        }
        int bindingAdapterPosition = holder.getBindingAdapterPosition();
        if (bindingAdapterPosition == -1 || adapter.suppressLongPress || adapter.onItemLongPress == null) {
            return false;
        }
        adapter.onItemLongPress.invoke(adapter.channels.get(bindingAdapterPosition));
        return true;
    }
}
