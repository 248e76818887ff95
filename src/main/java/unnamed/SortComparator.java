package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

import jcifs.smb.SmbFile;

/**
 * Comparator whose ordering is picked by kind. Each kind casts both arguments to one fixed type,
 * so mixed or wrong types throw ClassCastException. Cases that swap obj and obj2 reverse the order
 * given by the others.
 */
public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (kind) {
            case 0 -> {
                // Kind 0 always throws, whatever the arguments.
                throw new ClassCastException();
            }
            case 1 -> {
                // The sort key is customName, unless it is null or blank, in which case name is
                // used. channel.name must then be non-null. For example, customName "  " with name
                // "BBC" sorts as "bbc".
                ChannelItem channelItem = (ChannelItem) obj;
                String str = channelItem.channel.customName;
                if (str != null) {
                    if (StringUtils2.isBlank(str)) str = null;
                    if (str == null) str = channelItem.channel.name;
                } else str = channelItem.channel.name;
                // Locale.ROOT keeps the order independent of the device locale, such as Turkish
                // dotted and dotless i.
                String lowerCase = str.toLowerCase(Locale.ROOT);
                ChannelItem channelItem2 = (ChannelItem) obj2;
                String str2 = channelItem2.channel.customName;
                if (str2 != null) {
                    if (StringUtils2.isBlank(str2)) str2 = null;
                    if (str2 == null) str2 = channelItem2.channel.name;
                } else str2 = channelItem2.channel.name;
                return DialogUtils.compareValues(lowerCase, str2.toLowerCase(Locale.ROOT));
            }
            case 2 -> {
                // m3uIndex orders channels as they appeared in the playlist file.
                return DialogUtils.compareValues(Integer.valueOf(((ChannelLean) obj).m3uIndex), Integer.valueOf(((ChannelLean) obj2).m3uIndex));
            }
            case 3 -> {
                return DialogUtils.compareValues(((Channel) obj).name, ((Channel) obj2).name);
            }
            case 4 -> {
                // Null map values are passed to compareValues as they are.
                return DialogUtils.compareValues((Integer) ((java.util.Map.Entry) obj).getValue(), (Integer) ((java.util.Map.Entry) obj2).getValue());
            }
            case 5 -> {
                return DialogUtils.compareValues(Long.valueOf(((PlaylistEntity) obj).id), Long.valueOf(((PlaylistEntity) obj2).id));
            }
            case 6 -> {
                return DialogUtils.compareValues((Long) ((Pair2) obj).getSecond(), (Long) ((Pair2) obj2).getSecond());
            }
            case 7 -> {
                return DialogUtils.compareValues(((EpgEntry) obj).start, ((EpgEntry) obj2).start);
            }
            case 8 -> {
                return DialogUtils.compareValues(((EpgEntry) obj).start, ((EpgEntry) obj2).start);
            }
            case 9 -> {
                // Same name rule as kind 1.
                ChannelItem channelItem = (ChannelItem) obj;
                String str = channelItem.channel.customName;
                if (str != null) {
                    if (StringUtils2.isBlank(str)) str = null;
                    if (str == null) str = channelItem.channel.name;
                } else str = channelItem.channel.name;
                String lowerCase = str.toLowerCase(Locale.ROOT);
                ChannelItem channelItem2 = (ChannelItem) obj2;
                String str2 = channelItem2.channel.customName;
                if (str2 != null) {
                    if (StringUtils2.isBlank(str2)) str2 = null;
                    if (str2 == null) str2 = channelItem2.channel.name;
                } else str2 = channelItem2.channel.name;
                return DialogUtils.compareValues(lowerCase, str2.toLowerCase(Locale.ROOT));
            }
            case 10 -> {
                ChannelItem channelItem = (ChannelItem) obj;
                String str = channelItem.channel.customName;
                if (str != null) {
                    if (StringUtils2.isBlank(str)) str = null;
                    if (str == null) str = channelItem.channel.name;
                } else str = channelItem.channel.name;
                String lowerCase = str.toLowerCase(Locale.ROOT);
                ChannelItem channelItem2 = (ChannelItem) obj2;
                String str2 = channelItem2.channel.customName;
                if (str2 != null) {
                    if (StringUtils2.isBlank(str2)) str2 = null;
                    if (str2 == null) str2 = channelItem2.channel.name;
                } else str2 = channelItem2.channel.name;
                return DialogUtils.compareValues(lowerCase, str2.toLowerCase(Locale.ROOT));
            }
            case 11 -> {
                // The arguments are swapped, so the most recently played channel comes first.
                return DialogUtils.compareValues(Long.valueOf(((ChannelItem) obj2).channel.lastPlayedMs), Long.valueOf(((ChannelItem) obj).channel.lastPlayedMs));
            }
            case 12 -> {
                ChannelItem channelItem = (ChannelItem) obj;
                String str = channelItem.channel.customName;
                if (str != null) {
                    if (StringUtils2.isBlank(str)) str = null;
                    if (str == null) str = channelItem.channel.name;
                } else str = channelItem.channel.name;
                String lowerCase = str.toLowerCase(Locale.ROOT);
                ChannelItem channelItem2 = (ChannelItem) obj2;
                String str2 = channelItem2.channel.customName;
                if (str2 != null) {
                    if (StringUtils2.isBlank(str2)) str2 = null;
                    if (str2 == null) str2 = channelItem2.channel.name;
                } else str2 = channelItem2.channel.name;
                return DialogUtils.compareValues(lowerCase, str2.toLowerCase(Locale.ROOT));
            }
            case 13 -> {
                // Kinds 13, 14, 27 and 28 all order Channel by m3uIndex.
                return DialogUtils.compareValues(Integer.valueOf(((Channel) obj).m3uIndex), Integer.valueOf(((Channel) obj2).m3uIndex));
            }
            case 14 -> {
                return DialogUtils.compareValues(Integer.valueOf(((Channel) obj).m3uIndex), Integer.valueOf(((Channel) obj2).m3uIndex));
            }
            case 15 -> {
                return DialogUtils.compareValues((Integer) ((Pair2) obj).getSecond(), (Integer) ((Pair2) obj2).getSecond());
            }
            case 16 -> {
                return DialogUtils.compareValues(Integer.valueOf(((ChannelItem) obj).channel.m3uIndex), Integer.valueOf(((ChannelItem) obj2).channel.m3uIndex));
            }
            case 17 -> {
                return DialogUtils.compareValues(Integer.valueOf(((ChannelItem) obj).channel.m3uIndex), Integer.valueOf(((ChannelItem) obj2).channel.m3uIndex));
            }
            case 18 -> {
                EpgEntry epgEntry = ((ChannelItem) obj).epgEntry;
                // A channel with no EPG entry counts as starting at Long.MAX_VALUE, so it sorts
                // after every channel that has a start time.
                Long l = epgEntry != null ? epgEntry.start : Long.MAX_VALUE;
                EpgEntry epgEntry2 = ((ChannelItem) obj2).epgEntry;
                return DialogUtils.compareValues(l, epgEntry2 != null ? epgEntry2.start : Long.MAX_VALUE);
            }
            case 19 -> {
                // Same name rule as kind 1, applied to Channel directly.
                Channel channel = (Channel) obj;
                String str = channel.customName;
                if (str != null) {
                    if (StringUtils2.isBlank(str)) str = null;
                    if (str == null) str = channel.name;
                } else str = channel.name;
                String lowerCase = str.toLowerCase(Locale.ROOT);
                Channel channel2 = (Channel) obj2;
                String str2 = channel2.customName;
                if (str2 != null) {
                    if (StringUtils2.isBlank(str2)) str2 = null;
                    if (str2 == null) str2 = channel2.name;
                } else str2 = channel2.name;
                return DialogUtils.compareValues(lowerCase, str2.toLowerCase(Locale.ROOT));
            }
            case 20 -> {
                return DialogUtils.compareValues(Long.valueOf(((Counter) ((java.util.Map.Entry) obj).getValue()).timestamp), Long.valueOf(((Counter) ((java.util.Map.Entry) obj2).getValue()).timestamp));
            }
            case 21 -> {
                // Plain subtraction gives the right sign only while the difference fits in an int,
                // as it does for non-negative orders.
                return ((androidx.constraintlayout.core.SolverVariable) obj).id - ((androidx.constraintlayout.core.SolverVariable) obj2).id;
            }
            case 22 -> {
                return DialogUtils.compareValues(Long.valueOf(((RecordingTask) obj).startTimeMs), Long.valueOf(((RecordingTask) obj2).startTimeMs));
            }
            case 23 -> {
                // The arguments are swapped, so the newest SMB file comes first.
                try {
                    return DialogUtils.compareValues(Long.valueOf(((SmbFile) obj2).lastModified()), Long.valueOf(((SmbFile) obj).lastModified()));
                } catch (jcifs.smb.SmbException e) {
                    throw sneakyThrow(e);
                }
            }
            case 24 -> {
                // The arguments are swapped, so names sort in reverse.
                return DialogUtils.compareValues(((WebDavFile) obj2).name, ((WebDavFile) obj).name);
            }
            case 25 -> {
                // The arguments are swapped, so the newest local file comes first.
                return DialogUtils.compareValues(Long.valueOf(((File) obj2).lastModified()), Long.valueOf(((File) obj).lastModified()));
            }
            case 26 -> {
                return DialogUtils.compareValues((Integer) ((java.util.Map.Entry) obj).getValue(), (Integer) ((java.util.Map.Entry) obj2).getValue());
            }
            case 27 -> {
                return DialogUtils.compareValues(Integer.valueOf(((Channel) obj).m3uIndex), Integer.valueOf(((Channel) obj2).m3uIndex));
            }
            case 28 -> {
                return DialogUtils.compareValues(Integer.valueOf(((Channel) obj).m3uIndex), Integer.valueOf(((Channel) obj2).m3uIndex));
            }
            default -> {
                // Any kind not listed, including negative ones, compares GroupCounts by
                // channelCount.
                return DialogUtils.compareValues(Integer.valueOf(((GroupCounts) obj).channelCount), Integer.valueOf(((GroupCounts) obj2).channelCount));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
