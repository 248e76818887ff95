package unnamed;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Kind 0 and the default kind toggle a channel's hidden flag, and kind 1 its favorite flag. Each
 * then replaces the activity's lists, updates the adapter and finishes in a coroutine.
 */
public final class FavoritesToggleAction implements ValueFunction {
    public final int kind;
    public final MainActivity activity;
    public final ChannelAdapter viewModel;

    public FavoritesToggleAction(MainActivity mainActivity, ChannelAdapter channelAdapter, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.viewModel = channelAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ChannelItem channelItem = (ChannelItem) obj;
                MainActivity mainActivity = this.activity;
                // Matches on channel id, not object identity, so a copied ChannelItem still finds
                // its row. With duplicate ids, the first match wins.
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
                    index = 0;
                }
                if (index != -1) {
                    Channel channel = channelItem.channel;
                    boolean toggledHidden = !channel.isHidden;
                    ChannelItem updatedItem = ChannelItem.withChannel(channelItem, Channel.copy$default(channel, 0L, 0L, null, null, null, null, null, null, null, null, null, toggledHidden, null, null, null, false, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -1048577, 2047));
                    List list = mainActivity.visibleChannels;
                    // A new list replaces the old one instead of mutating it. Afterwards
                    // visibleChannels and allChannels share this same instance.
                    ArrayList arrayList = new ArrayList(list);
                    arrayList.set(index, updatedItem);
                    List<ChannelItem> updatedList = arrayList;
                    mainActivity.visibleChannels = updatedList;
                    mainActivity.allChannels = updatedList;
                    ChannelAdapter adapter = this.viewModel;
                    // Only this kind goes through updateChannels$default and renumbers channels,
                    // and only this kind launches on the background dispatcher.
                    ChannelAdapter.updateChannels$default(adapter, updatedList, false, false, 2);
                    adapter.rebuildChannelNumbers();
                    // Compares the current group name with the localized favorites label, not with
                    // an id.
                    boolean inFavorites = StringUtils.contentEquals(mainActivity.getCurrentGroup(), mainActivity.getString(R.string.group_favorites));
                    CommonUtils.launch(CommonUtils.getOrCreateInstance(mainActivity), BackgroundDispatcher.INSTANCE, new FavoriteToggleCoroutine2(inFavorites, mainActivity, channelItem, toggledHidden, updatedItem, adapter, null), 2);
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                ChannelItem channelItem = (ChannelItem) obj;
                MainActivity mainActivity = this.activity;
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
                    index = 0;
                }
                if (index != -1) {
                    Channel channel = channelItem.channel;
                    boolean wasFavorite = channel.isFavorite;
                    boolean toggledFavorite = !wasFavorite;
                    ChannelItem updatedItem = ChannelItem.withChannel(channelItem, Channel.copy$default(channel, 0L, 0L, null, null, null, null, null, null, null, null, null, false, null, null, null, toggledFavorite, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -134217729, 2047));
                    List list = mainActivity.visibleChannels;
                    ArrayList arrayList = new ArrayList(list);
                    arrayList.set(index, updatedItem);
                    List<ChannelItem> updatedList = arrayList;
                    mainActivity.visibleChannels = updatedList;
                    mainActivity.allChannels = updatedList;
                    ChannelAdapter adapter = this.viewModel;
                    // Assigned directly, without updateChannels$default or renumbering.
                    adapter.channels = updatedList;
                    boolean inFavorites = StringUtils.contentEquals(mainActivity.getCurrentGroup(), mainActivity.getString(R.string.group_favorites));
                    // The third argument is true only when a favorite is removed while the
                    // favorites group is shown.
                    CommonUtils.launch(CommonUtils.getOrCreateInstance(mainActivity), null, new FavoriteToggleUpdate(adapter, mainActivity, inFavorites && wasFavorite, index, channelItem, toggledFavorite, updatedItem, inFavorites, null), 3);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ChannelItem channelItem = (ChannelItem) obj;
                MainActivity mainActivity = this.activity;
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
                    index = 0;
                }
                if (index != -1) {
                    Channel channel = channelItem.channel;
                    boolean toggledHidden = !channel.isHidden;
                    ChannelItem updatedItem = ChannelItem.withChannel(channelItem, Channel.copy$default(channel, 0L, 0L, null, null, null, null, null, null, null, null, null, toggledHidden, null, null, null, false, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -1048577, 2047));
                    List list = mainActivity.visibleChannels;
                    ArrayList arrayList = new ArrayList(list);
                    arrayList.set(index, updatedItem);
                    List<ChannelItem> updatedList = arrayList;
                    mainActivity.visibleChannels = updatedList;
                    mainActivity.allChannels = updatedList;
                    ChannelAdapter adapter = this.viewModel;
                    adapter.channels = updatedList;
                    // Launched without a dispatcher argument, as in kind 1.
                    CommonUtils.launch(CommonUtils.getOrCreateInstance(mainActivity), null, new FavoriteToggleCoroutine3(adapter, mainActivity, index, StringUtils.contentEquals(mainActivity.getCurrentGroup(), mainActivity.getString(R.string.group_favorites)), channelItem, toggledHidden, null), 3);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
