package unnamed;

import com.drasatix.player.MainActivity;

import java.util.List;

/**
 * Swipe zapping on the player (GestureController): plays the neighbouring channel of the playing
 * one in the visible channel list. Separator rows are skipped; at the ends the list wraps round
 * while the "loop channels in group" preference is on (default true), as the list keys do.
 */
public final class ChannelSwitcher {
    public final MainActivity activity;

    public ChannelSwitcher(MainActivity activity) {
        this.activity = activity;
    }

    /** down = the next row of the list (index + 1), otherwise the previous row. */
    public void switchChannel(boolean down) {
        List<ChannelItem> list = activity.visibleChannels;
        Channel current = activity.getCurrentChannel();
        if (list == null || list.isEmpty() || current == null || activity.streamManager == null) {
            return;
        }
        int count = list.size();
        int index = -1;
        for (int i = 0; i < count; i++) {
            Channel c = list.get(i).channel;
            if (c.id == current.id && StringUtils.areEqual(c.url, current.url)) {
                index = i;
                break;
            }
        }
        if (index < 0) {
            return;
        }
        AppSettings prefs = activity.recordingPrefs;
        boolean loop = prefs == null || prefs.prefs.getBoolean(prefs.keyLoopChannelsInGroup, true);
        int step = down ? 1 : -1;
        int target = index;
        for (int n = 1; n < count; n++) {
            int next = target + step;
            if (next < 0 || next >= count) {
                if (!loop) {
                    return;
                }
                next = (next + count) % count;
            }
            target = next;
            if (!ChannelAdapter.isSeparator(list.get(target).channel)) {
                break;
            }
        }
        Channel channel = list.get(target).channel;
        if (target == index || ChannelAdapter.isSeparator(channel)) {
            return;
        }
        activity.lastLoadIndex = target;
        if (activity.binding != null) {
            activity.binding.channelsList.setSelectedPosition(target);
        }
        activity.streamManager.playItem(channel, false, false, true);
    }
}
