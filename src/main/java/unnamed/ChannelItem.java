package unnamed;

import java.util.Objects;

/**
 * One row of the channel lists: a channel together with the program-guide entry shown for it
 * (the current program, or a synthetic entry for VOD, series and recordings; null when there is
 * none). Immutable; a changed channel gives a new item through withChannel or copy.
 */
public final class ChannelItem {
    public final Channel channel;
    public final EpgEntry epgEntry;

    public ChannelItem(Channel channel, EpgEntry epgEntry) {
        this.channel = channel;
        this.epgEntry = epgEntry;
    }

    /** Same program entry, other channel. */
    public static ChannelItem withChannel(ChannelItem item, Channel channel) {
        return new ChannelItem(channel, item.epgEntry);
    }

    /** Same as withChannel; the name the data-class copy has in the callers. */
    public static ChannelItem copy(ChannelItem item, Channel channel) {
        return withChannel(item, channel);
    }

    public final Channel getChannel() {
        return channel;
    }

    public final EpgEntry getEpgEntry() {
        return epgEntry;
    }

    public final Channel component1() {
        return channel;
    }

    public final EpgEntry component2() {
        return epgEntry;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChannelItem)) {
            return false;
        }
        ChannelItem o = (ChannelItem) other;
        return Objects.equals(channel, o.channel) && Objects.equals(epgEntry, o.epgEntry);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(channel) * 31 + Objects.hashCode(epgEntry);
    }

    @Override
    public String toString() {
        return "ChannelItem(channel=" + channel + ", epgEntry=" + epgEntry + ")";
    }
}
