/*
 * Maps one channel record to a single value picked by mode: a lower-cased display name,
 * playlistId, m3uIndex, the record itself, a channel-number key or a text label. Modes 0 to 4, 11,
 * 12, 14 to 20, 27, 28 and the default take a Channel. Modes 5 to 10, 13 and 21 to 23 take a
 * ChannelItem and read its channel. Modes 24 to 26 take a ChannelLean. Passing the wrong type for
 * a mode fails with ClassCastException. Several modes return the same field: 2, 14, 17, 19, 27 and
 * the default all return playlistId.
 */
package unnamed;

import java.util.Locale;

public final class TrackFieldMapper implements ValueFunction
{
    public final int mode;
    
    public TrackFieldMapper(final int mode) {
        this.mode = mode;
    }
    
    @Override
    public final Object invoke(final Object o) {
        String s = null;
        switch (this.mode) {
            case 0: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                // prefer a non-blank custom name over the original one
                final String customName = channel.customName;
                // Name rule: a non-blank customName wins, and a null or blank one falls back to
                // name. For example, customName "   " with name "BBC One" gives "bbc one".
                if (customName != null) {
                    if (!StringUtils2.isBlank(customName)) {
                        s = customName;
                    }
                    // s is still null here only when customName was blank.
                    if (s == null) {
                        s = channel.name;
                    }
                }
                else {
                    s = channel.name;
                }
                // Locale.ROOT keeps the result the same whatever the device language; a Turkish
                // locale would otherwise turn "I" into a dotless "ı".
                return s.toLowerCase(Locale.ROOT);
            }
            case 1: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                return channel;
            }
            case 2: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                return channel.playlistId;
            }
            case 3: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                return channel.m3uIndex;
            }
            case 4: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                // Builds a one-line description from id, name, group, manifestType, lastPlayedMs
                // and savedPositionMs.
                return StringBuilders.ofLong(channel.id, "id=", " name='").append(channel.name).append("' group='").append(channel.group)
                        .append("' mt='").append(channel.manifestType).append("' lastPlayed=").append(channel.lastPlayedMs).append(" pos=")
                        .append(channel.savedPositionMs).toString();
            }
            case 5: {
                final ChannelItem item = (ChannelItem)o;
                final boolean flag = ChannelRepository.ENABLED;
                return item.channel.playlistId;
            }
            case 6: {
                final ChannelItem item = (ChannelItem)o;
                final boolean flag = ChannelRepository.ENABLED;
                // Same name rule as mode 0, applied to the item's channel.
                final String customName = item.channel.customName;
                if (customName != null) {
                    if (!StringUtils2.isBlank(customName)) {
                        s = customName;
                    }
                    if (s == null) {
                        s = item.channel.name;
                    }
                }
                else {
                    s = item.channel.name;
                }
                return s.toLowerCase(Locale.ROOT);
            }
            case 7: {
                final ChannelItem item = (ChannelItem)o;
                final boolean flag = ChannelRepository.ENABLED;
                return item.channel.playlistId;
            }
            case 8: {
                final ChannelItem item = (ChannelItem)o;
                final boolean flag = ChannelRepository.ENABLED;
                return item.channel.m3uIndex;
            }
            case 9: {
                final ChannelItem item = (ChannelItem)o;
                final boolean flag = ChannelRepository.ENABLED;
                return item.channel;
            }
            case 10: {
                final ChannelItem item = (ChannelItem)o;
                final boolean flag = ChannelRepository.ENABLED;
                final Channel channel = item.channel;
                // Label built from the channel's name and id.
                return LogFormatter.builderOf("'", channel.name, "'#").append(channel.id).toString();
            }
            case 11: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                return LogFormatter.builderOf("'", channel.name, "'#").append(channel.id).toString();
            }
            case 12: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                // Same label as mode 11, with playlistId added inside "(pl=" and ")".
                return Strings.appendLongAndString(LogFormatter.builderOf("'", channel.name, "'#").append(channel.id).append("(pl="), channel.playlistId, ")");
            }
            case 13: {
                final ChannelItem item = (ChannelItem)o;
                final boolean flag = ChannelRepository.ENABLED;
                final Channel channel = item.channel;
                return LogFormatter.builderOf("'", channel.name, "'#").append(channel.id).toString();
            }
            case 14: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                return channel.playlistId;
            }
            case 15: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                return channel.m3uIndex;
            }
            case 16: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                return channel;
            }
            case 17: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                return channel.playlistId;
            }
            case 18: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                return channel.m3uIndex;
            }
            case 19: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                return channel.playlistId;
            }
            case 20: {
                final Channel channel = (Channel)o;
                final boolean flag = ChannelRepository.ENABLED;
                return channel.m3uIndex;
            }
            case 21: {
                final ChannelItem item = (ChannelItem)o;
                final boolean flag = ChannelRepository.ENABLED;
                return item.channel.playlistId;
            }
            case 22: {
                final ChannelItem item = (ChannelItem)o;
                final boolean flag = ChannelRepository.ENABLED;
                return item.channel.m3uIndex;
            }
            case 23: {
                final ChannelItem item = (ChannelItem)o;
                final boolean flag = ChannelRepository.ENABLED;
                return item.channel;
            }
            case 24: {
                // Returns 0 when a channel number is present and 1 when it is absent, so an
                // ascending sort puts numbered channels first.
                return ((ChannelLean)o).channelNumber != null ? 0 : 1;
            }
            case 25: {
                // channels without a number sort last
                final Integer channelNumber = ((ChannelLean)o).channelNumber;
                // For example, numbers 3, null and 1 become keys 3, 2147483647 and 1, which sort
                // as 1, 3, then the unnumbered channel.
                return channelNumber == null ? Integer.valueOf(Integer.MAX_VALUE) : channelNumber;
            }
            case 26: {
                return ((ChannelLean)o).m3uIndex;
            }
            case 27: {
                return ((Channel)o).playlistId;
            }
            case 28: {
                final Channel channel = (Channel)o;
                // Same name rule as mode 0, without reading ChannelRepository.ENABLED.
                final String customName = channel.customName;
                if (customName != null) {
                    if (!StringUtils2.isBlank(customName)) {
                        s = customName;
                    }
                    if (s == null) {
                        s = channel.name;
                    }
                }
                else {
                    s = channel.name;
                }
                return s.toLowerCase(Locale.ROOT);
            }
            // Default covers mode 29 and any value not listed, with the same result as mode 27.
            default: {
                return ((Channel)o).playlistId;
            }
        }
    }
}
