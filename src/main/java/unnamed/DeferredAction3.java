package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;

import java.util.List;
import java.util.Map;

/**
 * The delayed key steps of KeyEventHandler, posted on its handler and removed again when the key
 * is released early:
 * 0 the channel-number entry timed out: the typed number is switched to and the entry cleared;
 * 1, 2 the short EPG was reopened from passive TV navigation: its current row takes the focus;
 * 3 BACK held for 800 ms, 4 CONFIRM held for 600 ms, 5 UP held for 600 ms: the press counts as a
 * long press, so the release does not run the short-press action.
 */
public final class DeferredAction3 implements Runnable {
    public final KeyEventHandler handler;
    public final int kind;

    public DeferredAction3(KeyEventHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final void run() {
        KeyEventHandler h = this.handler;
        switch (this.kind) {
            case 0:
                commitChannelNumber(h);
                return;
            case 1:
            case 2:
                // Back to the short EPG while TV navigation is passive: the focus goes to the
                // programme row without leaving passive mode.
                ((MainActivity) h.host).paneController.focusEpgPassive();
                return;
            case 3:
                h.backLongPressed = true;
                return;
            case 4:
                h.centerLongPressFired = true;
                return;
            case 5:
                h.upLongPressHandled = true;
                return;
            default:
                throw new IllegalStateException("DeferredAction3: no step " + this.kind);
        }
    }

    /** Plays the visible channel that shows the typed number, if there is one. */
    private static void commitChannelNumber(KeyEventHandler h) {
        String input = h.channelNumberInput;
        h.channelNumberInput = "";
        if (input == null || input.isEmpty()) {
            return;
        }
        int number;
        try {
            number = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            return;
        }
        RecyclerView.Adapter adapter = h.binding.channelsList.getAdapter();
        if (!(adapter instanceof ChannelAdapter)) {
            return;
        }
        Long channelId = null;
        for (Map.Entry<Long, Integer> entry : ((ChannelAdapter) adapter).channelNumbers.entrySet()) {
            if (entry.getValue() != null && entry.getValue() == number) {
                channelId = entry.getKey();
                break;
            }
        }
        if (channelId == null) {
            return;
        }
        MainActivity activity = (MainActivity) h.host;
        List<ChannelItem> items = activity.visibleChannels;
        for (int i = 0; i < items.size(); i++) {
            ChannelItem item = items.get(i);
            if (item.channel != null && item.channel.id == channelId) {
                h.binding.channelsList.setSelectedPosition(i);
                activity.playChannel(item.channel, false);
                return;
            }
        }
    }
}
