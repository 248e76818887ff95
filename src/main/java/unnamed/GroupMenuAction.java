/*
 * Runs one entry of a group context menu when invoked, with actionId choosing the branch. Ids 0
 * and 2 enter group edit mode with the group list positioned at this group. Id 1 enters favourites
 * edit mode on this group with the full channel list. Any other id opens a reorder dialog for the
 * groups. Each branch works on the shared AppDependencies state and activity and returns
 * UnitValue.INSTANCE.
 */
package unnamed;

import android.content.Context;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

import java.util.List;

public final class GroupMenuAction implements ThunkSupplier {
    public final int actionId;
    public final AppDependencies presenter;
    public final String groupName;

    public GroupMenuAction(AppDependencies appDependencies, String groupName, int actionId) {
        this.actionId = actionId;
        this.presenter = appDependencies;
        this.groupName = groupName;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
            case 2: {
                AppDependencies appDependencies = this.presenter;
                String groupKey = this.groupName;
                appDependencies.preferences.groupEditMode = true;
                appDependencies.playback.showPane2(2, false);
                if (appDependencies.activity.alphabetSidebar != null) {
                    appDependencies.activity.alphabetSidebar.hide();
                }
                List list = appDependencies.activity.getGroupList();
                // indexOf gives -1 for an unknown group; clamping to 0 opens the list at the
                // first entry.
                appDependencies.listState.invoke(Integer.valueOf(Math.max(list.indexOf(groupKey), 0)));
                Context context = appDependencies.activity;
                AppUtils3.showToast(context, context.getString(R.string.gruppen_bearbeitungsmodus_klicke_auf_gruppen_zum_verstecken));
                return UnitValue.INSTANCE;
            }
            case 1: {
                AppDependencies appDependencies2 = this.presenter;
                appDependencies2.preferences.favoritesEditMode = true;
                String groupKey2 = this.groupName;
                MainActivity mainActivity = appDependencies2.activity;
                mainActivity.setCurrentGroup(groupKey2);
                appDependencies2.playback.showPane2(3, false);
                if (mainActivity.alphabetSidebar != null) {
                    mainActivity.alphabetSidebar.hide();
                }
                appDependencies2.epgLoader.clearDetail();
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = appDependencies2.binding.channelsList.getAdapter();
                ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                if (channelAdapter != null) {
                    channelAdapter.setFavoriteMode(true);
                }
                // visibleChannels is replaced by allChannels, so favourites can be chosen from
                // every channel and not only from this group. The channel adapter is then given
                // that same list before the channels are reloaded.
                mainActivity.visibleChannels = mainActivity.allChannels;
                if (channelAdapter != null) {
                    ChannelAdapter.updateDataDefault(channelAdapter, mainActivity.visibleChannels, false, false, 2);
                }
                MainActivity.loadChannels(mainActivity, 0, false, false, 6);
                AppUtils3.showToast(mainActivity, mainActivity.getString(R.string.favoriten_modus_info));
                return UnitValue.INSTANCE;
            }
            default: {
                AppDependencies appDependencies4 = this.presenter;
                String groupKey4 = this.groupName;
                // The section markers ("___HEADER_...") are rows of the group list, not groups: they are not sorted.
                java.util.List<String> groups4 = new java.util.ArrayList<>(appDependencies4.activity.getGroupList());
                groups4.removeIf(group -> group.startsWith("___HEADER_"));
                // The dialog receives the filtered copy, and an ActionHandler built with this
                // group's key and 0 receives its result.
                appDependencies4.dispatcher.showReorderDialog(appDependencies4.activity.getString(R.string.gruppen_sortieren_title), groups4, new ActionHandler(appDependencies4, groupKey4, 0));
                return UnitValue.INSTANCE;
            }
        }
    }
}
