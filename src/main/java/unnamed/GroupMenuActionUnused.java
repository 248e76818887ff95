// Cases of GroupMenuAction that nothing constructs; kept out of the build, see README
package unnamed;

import android.content.Context;
import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import java.util.List;

final class GroupMenuActionUnused {
    public final int actionId;
    public final AppDependencies presenter;
    public final String groupName;

    GroupMenuActionUnused(AppDependencies appDependencies, String groupName, int actionId) {
        this.actionId = actionId;
        this.presenter = appDependencies;
        this.groupName = groupName;
    }

    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                AppDependencies appDependencies = this.presenter;
                String groupKey = this.groupName;
                appDependencies.preferences.groupEditMode = true;
                appDependencies.cache.setPanelMode(2, false);
                appDependencies.player.hide();
                List list = (List) appDependencies.channelRepository2.invoke();
                // indexOf gives -1 for an unknown group; clamping to 0 opens the dialog at the
                // first entry.
                appDependencies.dialogHelper.invoke(Integer.valueOf(Math.max(list.indexOf(groupKey), 0)));
                Context context = appDependencies.activity;
                AppUtils3.showToast(context, context.getString(R.string.gruppen_bearbeitungsmodus_klicke_auf_gruppen_zum_verstecken));
                return UnitValue.INSTANCE;
            case 1:
                AppDependencies appDependencies2 = this.presenter;
                appDependencies2.preferences.favoritesMode = true;
                String groupKey2 = this.groupName;
                MainActivity mainActivity = appDependencies2.activity;
                mainActivity.setCurrentGroup(groupKey2);
                appDependencies2.cache.setPanelMode(3, false);
                appDependencies2.player.hide();
                appDependencies2.epgRepository.invoke();
                // The adapter may be null or of another type; the favourite-mode and data updates
                // are then skipped.
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = appDependencies2.mainBinding.channelsList.getAdapter();
                ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                if (channelAdapter != null) {
                    channelAdapter.setFavoriteMode(true);
                }
                // visibleChannels is reset to the full list before the adapter is fed from it and
                // channels are reloaded.
                mainActivity.visibleChannels = mainActivity.allChannels;
                if (channelAdapter != null) {
                    ChannelAdapter.updateDataDefault(channelAdapter, mainActivity.visibleChannels, false, false, 2);
                }
                MainActivity.loadChannels(mainActivity, 0, false, false, 6);
                AppUtils3.showToast(mainActivity, mainActivity.getString(R.string.favoriten_modus_info));
                return UnitValue.INSTANCE;
            case 2:
                AppDependencies appDependencies3 = this.presenter;
                String groupKey3 = this.groupName;
                appDependencies3.preferences.groupEditMode = true;
                appDependencies3.cache.setPanelMode(2, false);
                appDependencies3.player.hide();
                List list2 = (List) appDependencies3.channelRepository2.invoke();
                appDependencies3.dialogHelper.invoke(Integer.valueOf(Math.max(list2.indexOf(groupKey3), 0)));
                Context context2 = appDependencies3.activity;
                AppUtils3.showToast(context2, context2.getString(R.string.gruppen_bearbeitungsmodus_klicke_auf_gruppen_zum_verstecken));
                return UnitValue.INSTANCE;
            default:
                AppDependencies appDependencies4 = this.presenter;
                String groupKey4 = this.groupName;
                appDependencies4.channelRepository.showDialog(appDependencies4.activity.getString(R.string.gruppen_sortieren_title), (List) appDependencies4.vodRepository.invoke(), new ActionHandler(appDependencies4, groupKey4, 0));
                return UnitValue.INSTANCE;
        }
        return UnitValue.INSTANCE;
    }
}
