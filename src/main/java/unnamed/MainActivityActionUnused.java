// Cases of MainActivityAction that nothing constructs; kept out of the build, see README
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

/**
 * Runs a MainActivity refresh picked by kind; only kind 15 has a body, and it reapplies display
 * settings, theme parts, settings and lists in a fixed order.
 */
final class MainActivityActionUnused implements ThunkSupplier {
    /**
     * Picks the branch in invoke; any other value returns UnitValue.INSTANCE at once.
     */
    public final int kind;

    public final MainActivity activity;

    MainActivityActionUnused(int i, MainActivity mainActivity) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // unnamed.ThunkSupplier
        public final Object invoke() {
        // The switch has a single case, so every other kind goes straight to the final return.
        switch (this.kind) {
            case 15:
                MainActivity mainActivity9 = this.activity;
                // This is the same refresh as case 14, step for step.
                AppUtils3.applyDisplaySettings(mainActivity9);
                AppSettings appSettings4 = mainActivity9.recordingPrefs;
                if (appSettings4 == null) {
                    appSettings4 = null;
                }
                PlayerOverlayBinding playerOverlayBinding6 = mainActivity9.binding;
                if (playerOverlayBinding6 == null) {
                    playerOverlayBinding6 = null;
                }
                // Text sizes and colours come from recordingPrefs, the AppSettings this branch
                // passes in, before the card backgrounds and the widget theme are applied.
                UiUtils.applyTextSizesAndColors(appSettings4, playerOverlayBinding6);
                PlayerOverlayBinding playerOverlayBinding7 = mainActivity9.binding;
                if (playerOverlayBinding7 == null) {
                    playerOverlayBinding7 = null;
                }
                UiUtils.applyCardBackgrounds(playerOverlayBinding7, mainActivity9);
                PlayerOverlayBinding playerOverlayBinding8 = mainActivity9.binding;
                if (playerOverlayBinding8 == null) {
                    playerOverlayBinding8 = null;
                }
                UiUtils.applyWidgetTheme(playerOverlayBinding8, mainActivity9);
                // dialogPresenter is a SettingsScreen; its backgrounds are applied before its
                // settings are loaded again.
                SettingsScreen settingsScreen3 = mainActivity9.dialogPresenter;
                if (settingsScreen3 == null) {
                    settingsScreen3 = null;
                }
                settingsScreen3.applyBackgrounds();
                SettingsScreen settingsScreen4 = mainActivity9.dialogPresenter;
                if (settingsScreen4 == null) {
                    settingsScreen4 = null;
                }
                settingsScreen4.loadSettings();
                // currentProfile is a PlaylistSettingsController; both the playlist list and the
                // EPG list are rebuilt, playlists first.
                PlaylistSettingsController playlistSettingsController7 = mainActivity9.currentProfile;
                if (playlistSettingsController7 == null) {
                    playlistSettingsController7 = null;
                }
                playlistSettingsController7.refreshPlaylistsList();
                PlaylistSettingsController playlistSettingsController8 = mainActivity9.currentProfile;
                if (playlistSettingsController8 == null) {
                    playlistSettingsController8 = null;
                }
                playlistSettingsController8.refreshEpgList();
                PlayerOverlayBinding playerOverlayBinding9 = mainActivity9.binding;
                if (playerOverlayBinding9 == null) {
                    playerOverlayBinding9 = null;
                }
                // Only a ChannelAdapter is refreshed; a missing adapter or one of another type
                // skips the step.
                androidx.recyclerview.widget.RecyclerView.Adapter adapter3 = playerOverlayBinding9.channelsList.getAdapter();
                ChannelAdapter channelAdapter2 = adapter3 instanceof ChannelAdapter ? (ChannelAdapter) adapter3 : null;
                if (channelAdapter2 != null) {
                    channelAdapter2.reloadPreferences();
                    // reloadPreferences, then a change over the full range, rebinds every row:
                    // with 25 channels, positions 0 to 24.
                    channelAdapter2.notifyItemRangeChanged(0, channelAdapter2.channels.size());
                }
                PlayerOverlayBinding playerOverlayBinding10 = mainActivity9.binding;
                if (playerOverlayBinding10 == null) {
                    playerOverlayBinding10 = null;
                }
                androidx.recyclerview.widget.RecyclerView.Adapter adapter4 = playerOverlayBinding10.groupsList.getAdapter();
                GroupListAdapter groupListAdapter2 = adapter4 instanceof GroupListAdapter ? (GroupListAdapter) adapter4 : null;
                if (groupListAdapter2 != null) {
                    groupListAdapter2.reloadPreferences();
                    // The group list is refreshed in the same way, sized by items.
                    groupListAdapter2.notifyItemRangeChanged(0, groupListAdapter2.items.size());
                }
                // The watchdog call comes last, after every list has been rebound; its arguments
                // are passed as they stand.
                MainActivity.playbackWatchdog(mainActivity9, false, false, null, 7);
                return UnitValue.INSTANCE;
        }
        // Reached for every kind except 15.
        return UnitValue.INSTANCE;
    }
}
