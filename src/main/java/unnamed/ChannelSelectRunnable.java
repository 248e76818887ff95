package unnamed;

/**
 * Delayed single tap on a channel row: when it runs (a second tap would have removed it from the
 * handler first and played the row), the row at the position is passed to the adapter's onEpgClick
 * as tapped (a first tap on a live channel previews it, a further one shows its detail).
 * A position that is no longer in the list is ignored.
 */
public final class ChannelSelectRunnable implements Runnable {
    public final ChannelAdapter adapter;
    public final int position;
    public final int mode;

    public ChannelSelectRunnable(ChannelAdapter adapter, int position, int mode) {
        this.adapter = adapter;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void run() {
        java.util.List channels = this.adapter.channels;
        if (this.position >= 0 && this.position < channels.size()) {
            this.adapter.onEpgClick.invoke(channels.get(this.position), Boolean.TRUE);
        }
    }
}
