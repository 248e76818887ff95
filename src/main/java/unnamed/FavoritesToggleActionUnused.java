// Cases of FavoritesToggleAction that nothing constructs; kept out of the build, see README
package unnamed;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds the activity, the channel adapter and a kind that picks the branch of invoke; only kind 2
 * does any work, and every kind returns UnitValue.INSTANCE.
 */
final class FavoritesToggleActionUnused {
    public final int kind;
    public final MainActivity activity;
    public final ChannelAdapter viewModel;

    FavoritesToggleActionUnused(MainActivity mainActivity, ChannelAdapter channelAdapter, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.viewModel = channelAdapter;
    }

    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Formerly the default branch (kinds other than 0 and 1); kind 0 is the default now.
            case 2: {
                ChannelItem channelItem = (ChannelItem) obj;
                MainActivity mainActivity = this.activity;
                // Searches visibleChannels by channel id; index ends at the first match or -1 when
                // none is found, e.g. a match in the third item gives 2.
                Iterator it = mainActivity.visibleChannels.iterator();
                int index = 0;
                while (true) {
                    if (it.hasNext()) {
                        if (((ChannelItem) it.next()).channel.id == channelItem.channel.id) {
                            break;
                        } else {
                            index++;
                        }
                    } else {
                        index = -1;
                        break;
                    }
                }
                if (index < 0) {
                    index = -1;
                }
                if (index != -1) {
                    Channel channel = channelItem.channel;
                    boolean toggledHidden = !channel.isHidden;
                    // The item is rebuilt around a copy of its channel given toggledHidden, the
                    // negation of its current isHidden.
                    ChannelItem updatedItem = ChannelItem.withChannel(channelItem, Channel.copy$default(channel, 0L, 0L, null, null, null, null, null, null, null, null, null, toggledHidden, null, null, null, false, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -1048577, 2047));
                    List list = mainActivity.visibleChannels;
                    // A new list is built and swapped in instead of editing the old one in place,
                    // so code still holding the old list keeps an unchanged copy.
                    ArrayList arrayList = new ArrayList(list);
                    arrayList.set(index, updatedItem);
                    List<ChannelItem> updatedList = arrayList;
                    mainActivity.visibleChannels = updatedList;
                    // visibleChannels, allChannels and the adapter all get the same new list
                    // instance, so the three stay in step.
                    mainActivity.allChannels = updatedList;
                    ChannelAdapter adapter = this.viewModel;
                    // The launched coroutine gets the adapter, the index, whether the current
                    // group is the favourites group, the original item and the new hidden value.
                    adapter.channels = updatedList;
                    // Launched without a dispatcher argument, as in kind 1.
                    CommonUtils.launch(CommonUtils.getOrCreateInstance(mainActivity), null, new FavoriteToggleCoroutine3(adapter, mainActivity, index, StringUtils.contentEquals(mainActivity.getCurrentGroup(), mainActivity.getString(R.string.group_favorites)), channelItem, toggledHidden, null), 3);
                }
                return UnitValue.INSTANCE;
            }
        }
        return UnitValue.INSTANCE;
    }
}
