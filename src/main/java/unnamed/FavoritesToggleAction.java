/*
 * Works as a callback that takes a ChannelItem and flips one flag on its channel: kind 1 flips
 * favorite, and any other kind flips hidden. It finds the item by channel id in the activity's
 * visible list and builds an updated copy. It stores that copy in a new list, which it assigns to
 * both the visible and the full channel lists. It then refreshes the adapter and launches a
 * coroutine tied to the activity for the follow-up work. If the id is not in the list, nothing
 * changes, and the callback still returns the unit value.
 */
package unnamed;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FavoritesToggleAction implements ValueFunction {
    /**
     * The value is fixed at construction. Only 1 is handled as a favorite toggle, and every other
     * value takes the hidden-toggle path.
     */
    public final int kind;
    public final MainActivity activity;
    public final ChannelAdapter adapter;

    public FavoritesToggleAction(MainActivity mainActivity, ChannelAdapter channelAdapter, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
        this.adapter = channelAdapter;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            default: {
                ChannelItem channelItem = (ChannelItem) obj;
                MainActivity mainActivity = this.activity;
                // This is a linear search by channel id. For example, with visible ids [5, 8, 9],
                // an item with id 8 gives index 1, and an item with id 7 ends the loop at -1.
                Iterator it = mainActivity.visibleChannels.iterator();
                int index = 0;
                while (true) {
                    if (it.hasNext()) {
                        // Matching is by channel id, not by object identity, so an older
                        // ChannelItem for the same channel still finds its slot.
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
                // A missing id skips every update, so the lists, the adapter and any coroutine are
                // left untouched.
                if (index != -1) {
                    Channel channel = channelItem.channel;
                    // The new value is the inverse of the flag on the passed-in item, not on the
                    // entry found in the list.
                    boolean toggledHidden = !channel.isHidden;
                    ChannelItem updatedItem = ChannelItem.withChannel(channelItem, Channel.copy$default(channel, 0L, 0L, null, null, null, null, null, null, null, null, null, toggledHidden, null, null, null, false, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -1048577, 2047));
                    // The old list object is not modified. After the two assignments below, both
                    // activity fields refer to the same new list.
                    ArrayList arrayList = new ArrayList(mainActivity.visibleChannels);
                    arrayList.set(index, updatedItem);
                    List<ChannelItem> updatedList = arrayList;
                    mainActivity.visibleChannels = updatedList;
                    mainActivity.allChannels = updatedList;
                    ChannelAdapter adapter = this.adapter;
                    // Only this kind goes through updateDataDefault and renumbers channels,
                    // and only this kind launches on the background dispatcher.
                    ChannelAdapter.updateDataDefault(adapter, updatedList, false, false, 2);
                    adapter.rebuildChannelNumbers();
                    // This is evaluated before the launch, so the coroutine sees the group that
                    // was current when the toggle happened.
                    boolean inFavorites = StringUtils.contentEquals(mainActivity.getCurrentGroup(), mainActivity.getString(R.string.group_favorites));
                    CommonUtils.launch(CommonUtils.getOrCreateInstance(mainActivity), kotlinx.coroutines.Dispatchers.getDefault(), (scope, cont) -> FavoriteToggleCoroutine2Kt.favoriteToggleCoroutine2(mainActivity, inFavorites, channelItem, toggledHidden, updatedItem, adapter, cont), 2);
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
                    index = -1;
                }
                if (index != -1) {
                    Channel channel = channelItem.channel;
                    // The old value is kept because the final launch argument depends on it.
                    boolean wasFavorite = channel.isFavorite;
                    boolean toggledFavorite = !wasFavorite;
                    ChannelItem updatedItem = ChannelItem.withChannel(channelItem, Channel.copy$default(channel, 0L, 0L, null, null, null, null, null, null, null, null, null, false, null, null, null, toggledFavorite, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -134217729, 2047));
                    ArrayList arrayList = new ArrayList(mainActivity.visibleChannels);
                    arrayList.set(index, updatedItem);
                    List<ChannelItem> updatedList = arrayList;
                    mainActivity.visibleChannels = updatedList;
                    mainActivity.allChannels = updatedList;
                    ChannelAdapter adapter = this.adapter;
                    // Assigned directly, without updateDataDefault or renumbering.
                    adapter.channels = updatedList;
                    boolean inFavorites = StringUtils.contentEquals(mainActivity.getCurrentGroup(), mainActivity.getString(R.string.group_favorites));
                    // The last argument is true only when a favorite is removed while the
                    // favorites group is shown.
                    final int targetPos = index;
                    CommonUtils.launch(CommonUtils.getOrCreateInstance(mainActivity), null, (scope, cont) -> FavoriteToggleUpdateKt.applyFavoriteToggle(mainActivity, channelItem, toggledFavorite, adapter, inFavorites, targetPos, updatedItem, inFavorites && wasFavorite, cont), 3);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
