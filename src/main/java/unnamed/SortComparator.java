/*
 * Each kind is fixed at construction and picks one comparison. Kinds 1, 9, 10, 12 and 19 order by
 * a lowercased display name. Several kinds order by m3uIndex, EPG start time, map-entry values or
 * Pair2 second elements. Kinds 11, 23, 24 and 25 swap their arguments. Every ordering except kind
 * 21 goes through DialogUtils.compareValues, which supplies the actual comparison of the two keys.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

import jcifs.smb.SmbFile;

/**
 * Comparator whose ordering is picked by kind. Each kind casts both arguments to one fixed type,
 * so mixed or wrong types throw ClassCastException. Cases that swap left and right reverse the order
 * given by the others.
 */
public final class SortComparator implements Comparator {
    /**
     * Kinds that match no case, including negatives and anything above 28, fall to the default
     * GroupCounts ordering.
     */
    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (kind) {
            case 0 -> {
                throw new ClassCastException();
            }
            case 1 -> {
                // The key is customName when it is non-null and not blank, otherwise name; a
                // customName of "  " with name "BBC One" yields "bbc one".
                ChannelItem leftItem = (ChannelItem) left;
                String leftName = leftItem.channel.customName;
                if (leftName != null) {
                    if (StringUtils2.isBlank(leftName)) leftName = null;
                    if (leftName == null) leftName = leftItem.channel.name;
                } else leftName = leftItem.channel.name;
                // Locale.ROOT keeps lowercasing the same on every device, whatever its language
                // setting.
                String leftKey = leftName.toLowerCase(Locale.ROOT);
                ChannelItem rightItem = (ChannelItem) right;
                String rightName = rightItem.channel.customName;
                if (rightName != null) {
                    if (StringUtils2.isBlank(rightName)) rightName = null;
                    if (rightName == null) rightName = rightItem.channel.name;
                } else rightName = rightItem.channel.name;
                return DialogUtils.compareValues(leftKey, rightName.toLowerCase(Locale.ROOT));
            }
            case 2 -> {
                // Orders ChannelLean items by their m3uIndex as Integer keys.
                return DialogUtils.compareValues(Integer.valueOf(((ChannelLean) left).m3uIndex), Integer.valueOf(((ChannelLean) right).m3uIndex));
            }
            case 3 -> {
                return DialogUtils.compareValues(((Channel) left).name, ((Channel) right).name);
            }
            case 4 -> {
                // Compares the Integer values of two Map.Entry objects; the keys are ignored.
                return DialogUtils.compareValues((Integer) ((java.util.Map.Entry) left).getValue(), (Integer) ((java.util.Map.Entry) right).getValue());
            }
            case 5 -> {
                return DialogUtils.compareValues(Long.valueOf(((PlaylistEntity) left).id), Long.valueOf(((PlaylistEntity) right).id));
            }
            case 6 -> {
                // Pair2 second elements must be Long here; kind 15 reads them as Integer instead.
                return DialogUtils.compareValues((Long) ((Pair2) left).getSecond(), (Long) ((Pair2) right).getSecond());
            }
            case 7 -> {
                // Kinds 7 and 8 both order EpgEntry items by start.
                return DialogUtils.compareValues(((EpgEntry) left).start, ((EpgEntry) right).start);
            }
            case 8 -> {
                return DialogUtils.compareValues(((EpgEntry) left).start, ((EpgEntry) right).start);
            }
            case 9 -> {
                // Same display-name key as kind 1.
                ChannelItem leftItem = (ChannelItem) left;
                String leftName = leftItem.channel.customName;
                if (leftName != null) {
                    if (StringUtils2.isBlank(leftName)) leftName = null;
                    if (leftName == null) leftName = leftItem.channel.name;
                } else leftName = leftItem.channel.name;
                String leftKey = leftName.toLowerCase(Locale.ROOT);
                ChannelItem rightItem = (ChannelItem) right;
                String rightName = rightItem.channel.customName;
                if (rightName != null) {
                    if (StringUtils2.isBlank(rightName)) rightName = null;
                    if (rightName == null) rightName = rightItem.channel.name;
                } else rightName = rightItem.channel.name;
                return DialogUtils.compareValues(leftKey, rightName.toLowerCase(Locale.ROOT));
            }
            case 10 -> {
                ChannelItem leftItem = (ChannelItem) left;
                String leftName = leftItem.channel.customName;
                if (leftName != null) {
                    if (StringUtils2.isBlank(leftName)) leftName = null;
                    if (leftName == null) leftName = leftItem.channel.name;
                } else leftName = leftItem.channel.name;
                String leftKey = leftName.toLowerCase(Locale.ROOT);
                ChannelItem rightItem = (ChannelItem) right;
                String rightName = rightItem.channel.customName;
                if (rightName != null) {
                    if (StringUtils2.isBlank(rightName)) rightName = null;
                    if (rightName == null) rightName = rightItem.channel.name;
                } else rightName = rightItem.channel.name;
                return DialogUtils.compareValues(leftKey, rightName.toLowerCase(Locale.ROOT));
            }
            case 11 -> {
                // Arguments are swapped, so a lastPlayedMs of 2000 comes before 1000: most recent
                // first.
                return DialogUtils.compareValues(Long.valueOf(((ChannelItem) right).channel.lastPlayedMs), Long.valueOf(((ChannelItem) left).channel.lastPlayedMs));
            }
            case 12 -> {
                ChannelItem leftItem = (ChannelItem) left;
                String leftName = leftItem.channel.customName;
                if (leftName != null) {
                    if (StringUtils2.isBlank(leftName)) leftName = null;
                    if (leftName == null) leftName = leftItem.channel.name;
                } else leftName = leftItem.channel.name;
                String leftKey = leftName.toLowerCase(Locale.ROOT);
                ChannelItem rightItem = (ChannelItem) right;
                String rightName = rightItem.channel.customName;
                if (rightName != null) {
                    if (StringUtils2.isBlank(rightName)) rightName = null;
                    if (rightName == null) rightName = rightItem.channel.name;
                } else rightName = rightItem.channel.name;
                return DialogUtils.compareValues(leftKey, rightName.toLowerCase(Locale.ROOT));
            }
            case 13 -> {
                return DialogUtils.compareValues(Integer.valueOf(((Channel) left).m3uIndex), Integer.valueOf(((Channel) right).m3uIndex));
            }
            case 14 -> {
                return DialogUtils.compareValues(Integer.valueOf(((Channel) left).m3uIndex), Integer.valueOf(((Channel) right).m3uIndex));
            }
            case 15 -> {
                return DialogUtils.compareValues((Integer) ((Pair2) left).getSecond(), (Integer) ((Pair2) right).getSecond());
            }
            case 16 -> {
                return DialogUtils.compareValues(Integer.valueOf(((ChannelItem) left).channel.m3uIndex), Integer.valueOf(((ChannelItem) right).channel.m3uIndex));
            }
            case 17 -> {
                return DialogUtils.compareValues(Integer.valueOf(((ChannelItem) left).channel.m3uIndex), Integer.valueOf(((ChannelItem) right).channel.m3uIndex));
            }
            case 18 -> {
                EpgEntry leftEntry = ((ChannelItem) left).epgEntry;
                // Channel items without an epgEntry use Long.MAX_VALUE, so they rank as having the
                // latest possible start.
                Long leftStart = leftEntry != null ? leftEntry.start : Long.MAX_VALUE;
                EpgEntry rightEntry = ((ChannelItem) right).epgEntry;
                return DialogUtils.compareValues(leftStart, rightEntry != null ? rightEntry.start : Long.MAX_VALUE);
            }
            case 19 -> {
                // Same name rule as kind 1, but applied to Channel objects directly rather than
                // ChannelItem wrappers.
                Channel leftChannel = (Channel) left;
                String leftName = leftChannel.customName;
                if (leftName != null) {
                    if (StringUtils2.isBlank(leftName)) leftName = null;
                    if (leftName == null) leftName = leftChannel.name;
                } else leftName = leftChannel.name;
                String leftKey = leftName.toLowerCase(Locale.ROOT);
                Channel rightChannel = (Channel) right;
                String rightName = rightChannel.customName;
                if (rightName != null) {
                    if (StringUtils2.isBlank(rightName)) rightName = null;
                    if (rightName == null) rightName = rightChannel.name;
                } else rightName = rightChannel.name;
                return DialogUtils.compareValues(leftKey, rightName.toLowerCase(Locale.ROOT));
            }
            case 20 -> {
                // Each entry's value must be a Counter; its timestamp is the key.
                return DialogUtils.compareValues(Long.valueOf(((Counter) ((java.util.Map.Entry) left).getValue()).timestamp), Long.valueOf(((Counter) ((java.util.Map.Entry) right).getValue()).timestamp));
            }
            case 21 -> {
                // The sign of the id difference gives the order, so ids 3 and 7 return -4.
                return ((androidx.constraintlayout.core.SolverVariable) left).id - ((androidx.constraintlayout.core.SolverVariable) right).id;
            }
            case 22 -> {
                return DialogUtils.compareValues(Long.valueOf(((RecordingTask) left).startTimeMs), Long.valueOf(((RecordingTask) right).startTimeMs));
            }
            case 23 -> {
                try {
                    // Swapped arguments put the most recently modified SMB file first.
                    // SmbException is rethrown unchecked, because compare cannot declare checked
                    // exceptions.
                    return DialogUtils.compareValues(Long.valueOf(((SmbFile) right).lastModified()), Long.valueOf(((SmbFile) left).lastModified()));
                } catch (jcifs.smb.SmbException e) {
                    throw sneakyThrow(e);
                }
            }
            case 24 -> {
                // Names in reverse order.
                return DialogUtils.compareValues(((WebDavFile) right).name, ((WebDavFile) left).name);
            }
            case 25 -> {
                // Newest first. File.lastModified returns 0 for a missing file, so such a file
                // ranks as the oldest.
                return DialogUtils.compareValues(Long.valueOf(((File) right).lastModified()), Long.valueOf(((File) left).lastModified()));
            }
            case 26 -> {
                return DialogUtils.compareValues((Integer) ((java.util.Map.Entry) left).getValue(), (Integer) ((java.util.Map.Entry) right).getValue());
            }
            case 27 -> {
                return DialogUtils.compareValues(Integer.valueOf(((Channel) left).m3uIndex), Integer.valueOf(((Channel) right).m3uIndex));
            }
            case 28 -> {
                return DialogUtils.compareValues(Integer.valueOf(((Channel) left).m3uIndex), Integer.valueOf(((Channel) right).m3uIndex));
            }
            default -> {
                // Any kind not listed above compares GroupCounts by channelCount.
                return DialogUtils.compareValues(Integer.valueOf(((GroupCounts) left).channelCount), Integer.valueOf(((GroupCounts) right).channelCount));
            }
        }
    }

    /**
     * The cast to T is erased, so the checked exception leaves unwrapped. The RuntimeException
     * return type lets callers write "throw sneakyThrow(e)", so the compiler sees that branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
