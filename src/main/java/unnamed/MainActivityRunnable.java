/*
 * Runnable that performs one of many small UI actions on the main activity, chosen by the case
 * index given at construction. Most cases act on the player overlay binding: they move the
 * selection in the upcoming EPG list, reset the toolbar, click the backup settings entry, or fade
 * and hide views. Other cases focus the current EPG through the pane controller, clear the profile
 * controller's busy flag, apply the grid layout, start USB storage detection, or refresh groups
 * and channels after a recording is added. Case 13 chains to case 14 by passing a new instance as
 * its fade-out end action.
 */
package unnamed;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

public final class MainActivityRunnable implements Runnable {
    /**
     * Selects the branch of run; cases 3, 17 and 20 through 26, and any value not listed, all
     * focus the current EPG.
     */
    public final int caseIndex;
    public final MainActivity activity;

    public MainActivityRunnable(int i, MainActivity mainActivity) {
        this.caseIndex = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        int i;
        boolean z;
        switch (this.caseIndex) {
            // Selects the second upcoming EPG entry when the list has at least two entries,
            // otherwise the first, and then focuses the list. With 5 items position 1 is selected,
            // with 1 item position 0, and with an empty list or no adapter nothing happens.
            case 0:
                PlayerOverlayBinding playerOverlayBinding = this.activity.binding;
                VerticalGridView verticalGridView2 = (playerOverlayBinding == null ? null : playerOverlayBinding).upcomingEpgList;
                RecyclerView.Adapter adapter = verticalGridView2.getAdapter();
                int itemCount = adapter == null ? 0 : adapter.getItemCount();
                if (itemCount > 0) {
                    verticalGridView2.setSelectedPositionSmooth(itemCount > 1 ? 1 : 0);
                    verticalGridView2.requestFocus();
                }
                return;
            // Cases 1, 2 and 4 end the same way: each resets the activity's toolbar position.
            case 1:
                PlayerOverlayBinding playerOverlayBinding2 = this.activity.binding;
                boolean isChannelAdapter = (playerOverlayBinding2 == null ? null : playerOverlayBinding2).channelsList.getAdapter() instanceof ChannelAdapter;
                this.activity.resetToolbarPosition();
                return;
            case 2:
                PlayerOverlayBinding playerOverlayBinding3 = this.activity.binding;
                boolean isChannelAdapter2 = (playerOverlayBinding3 == null ? null : playerOverlayBinding3).channelsList.getAdapter() instanceof ChannelAdapter;
                this.activity.resetToolbarPosition();
                return;
            // Hands focus to the current EPG entry through the pane controller.
            case 3:
                PaneManager paneController2 = this.activity.paneController;
                if (paneController2 == null) {
                    paneController2 = null;
                }
                paneController2.focusCurrentEpg();
                return;
            case 4:
                PlayerOverlayBinding playerOverlayBinding4 = this.activity.binding;
                boolean isChannelAdapter3 = (playerOverlayBinding4 == null ? null : playerOverlayBinding4).channelsList.getAdapter() instanceof ChannelAdapter;
                this.activity.resetToolbarPosition();
                return;
            // Uses the same target position as case 0, but only moves the selection and leaves
            // focus where it is.
            case 5:
                PlayerOverlayBinding playerOverlayBinding5 = this.activity.binding;
                VerticalGridView verticalGridView3 = (playerOverlayBinding5 == null ? null : playerOverlayBinding5).upcomingEpgList;
                RecyclerView.Adapter adapter2 = verticalGridView3.getAdapter();
                int itemCount2 = adapter2 == null ? 0 : adapter2.getItemCount();
                if (itemCount2 > 0) {
                    verticalGridView3.setSelectedPositionSmooth(itemCount2 > 1 ? 1 : 0);
                    return;
                }
                return;
            // Clears the busy flag on the current profile's settings controller; case 9 does the
            // same.
            case 6:
                PlaylistSettingsController playlistSettingsController = this.activity.currentProfile;
                (playlistSettingsController != null ? playlistSettingsController : null).busy = false;
                return;
            // Simulates a click on the backup entry of the settings menu, which runs whatever
            // click listener that view has; case 8 is identical.
            case 7:
                PlayerOverlayBinding playerOverlayBinding6 = this.activity.binding;
                (playerOverlayBinding6 != null ? playerOverlayBinding6 : null).settingsBinding.backupSubMenuItem.performClick();
                return;
            case 8:
                PlayerOverlayBinding playerOverlayBinding7 = this.activity.binding;
                (playerOverlayBinding7 != null ? playerOverlayBinding7 : null).settingsBinding.backupSubMenuItem.performClick();
                return;
            case 9:
                PlaylistSettingsController playlistSettingsController2 = this.activity.currentProfile;
                (playlistSettingsController2 != null ? playlistSettingsController2 : null).busy = false;
                return;
            // Re-applies the link menu's grid layout, passing the root layout's current touch-mode
            // state.
            case 10:
                GridNavigator gridNavigator = this.activity.linkMenu;
                PlayerOverlayBinding playerOverlayBinding18 = this.activity.binding;
                (gridNavigator == null ? null : gridNavigator).applyGridLayout((playerOverlayBinding18 == null ? null : playerOverlayBinding18).rootLayout.isInTouchMode());
                return;
            // Handles a newly added recording. It logs when support logging is active, drops the
            // cached group data and reloads the group list. It then reloads channels only when the
            // current category is the recordings group.
            case 11:
                SupportLogger supportLogger = SupportLogger.INSTANCE;
                if (SupportLogger.isActive()) {
                    SupportLogger.append('D', "DASH_DEBUG_PVR", "[onRecordingAdded] 🔄 Aufnahmen-Cache invalidieren + Gruppenliste refreshen");
                }
                ChannelRepository channelRepository = this.activity.viewModel;
                if (channelRepository == null) {
                    channelRepository = null;
                }
                boolean initFlag = ChannelRepository.initFlag;
                ChannelRepositoryPreloadKt.invalidateGroupCache(channelRepository);
                // Failures while reloading groups are swallowed, so the category check and channel
                // reload below still run.
                try {
                    GroupListManager groupListManager = this.activity.groupState;
                    if (groupListManager == null) {
                        groupListManager = null;
                    }
                    groupListManager.loadGroups2(-1, false, false);
                } catch (Exception e) {
                }
                String string = this.activity.getString(R.string.group_recordings);
                String string2 = this.activity.getString(R.string.group_history);
                GroupListManager groupListManager2 = this.activity.groupState;
                String str3 = (groupListManager2 != null ? groupListManager2 : null).getCurrentCategory();
                // Three cases count as being in recordings: the exact recordings name, the path
                // "recordings > history", or a category that StringMatcher.matchesPrefix accepts
                // against the recordings name. With group names R and H, the categories "R" and "R
                // > H" both trigger a channel reload with index -1.
                if (StringUtils.isSameText(str3, string) || StringUtils.isSameText(str3, string + " > " + string2) || (str3 != null && StringMatcher.matchesPrefix(false, str3, string))) {
                    MainActivity.loadChannels$default(this.activity, -1, false, false, 6);
                    return;
                }
                return;
            // Starts USB storage detection on the activity.
            case 12:
                int i2 = MainActivity.initToken;
                this.activity.detectUsbStorage();
                return;
            // Fades the custom toast container to transparent over 200 ms, and when the fade ends
            // runs case 14 to take it out of the layout. Hiding it only after the animation keeps
            // the fade visible.
            case 13:
                PlayerOverlayBinding playerOverlayBinding8 = this.activity.binding;
                (playerOverlayBinding8 != null ? playerOverlayBinding8 : null).customToastContainer.animate().alpha(0.0f).setDuration(200L).withEndAction(new MainActivityRunnable(14, this.activity)).start();
                return;
            // Sets the toast container to View.GONE (8), so it no longer takes up space as well as
            // being invisible.
            case 14:
                PlayerOverlayBinding playerOverlayBinding9 = this.activity.binding;
                (playerOverlayBinding9 != null ? playerOverlayBinding9 : null).customToastContainer.setVisibility(8);
                return;
            // The target is position 1 when there are two or more entries, otherwise 0. In touch
            // mode the list is only scrolled to the target; under key navigation the target is
            // selected and the list is focused.
            case 15:
                PlayerOverlayBinding playerOverlayBinding10 = this.activity.binding;
                VerticalGridView verticalGridView4 = (playerOverlayBinding10 == null ? null : playerOverlayBinding10).upcomingEpgList;
                RecyclerView.Adapter adapter3 = verticalGridView4.getAdapter();
                int itemCount3 = adapter3 == null ? 0 : adapter3.getItemCount();
                if (itemCount3 > 0) {
                    if (itemCount3 > 1) {
                        z = true;
                    } else {
                        z = false;
                    }
                    int i3 = z ? 1 : 0;
                    PlayerOverlayBinding playerOverlayBinding11 = this.activity.binding;
                    if ((playerOverlayBinding11 == null ? null : playerOverlayBinding11).rootLayout.isInTouchMode()) {
                        verticalGridView4.smoothScrollToPosition(i3);
                        return;
                    } else {
                        verticalGridView4.setSelectedPositionSmooth(i3);
                        verticalGridView4.requestFocus();
                        return;
                    }
                }
                return;
            // Like case 15 but never requests focus: key navigation moves the selection and touch
            // mode scrolls. Case 18 repeats this.
            case 16:
                PlayerOverlayBinding playerOverlayBinding12 = this.activity.binding;
                VerticalGridView verticalGridView5 = (playerOverlayBinding12 == null ? null : playerOverlayBinding12).upcomingEpgList;
                RecyclerView.Adapter adapter4 = verticalGridView5.getAdapter();
                int itemCount4 = adapter4 == null ? 0 : adapter4.getItemCount();
                if (itemCount4 > 0) {
                    if (itemCount4 > 1) {
                        i = 1;
                    } else {
                        i = 0;
                    }
                    PlayerOverlayBinding playerOverlayBinding13 = this.activity.binding;
                    if (!(playerOverlayBinding13 == null ? null : playerOverlayBinding13).rootLayout.isInTouchMode()) {
                        verticalGridView5.setSelectedPositionSmooth(i);
                        return;
                    } else {
                        verticalGridView5.smoothScrollToPosition(i);
                        return;
                    }
                }
                return;
            case 17:
                PaneManager paneController3 = this.activity.paneController;
                if (paneController3 == null) {
                    paneController3 = null;
                }
                paneController3.focusCurrentEpg();
                return;
            case 18:
                PlayerOverlayBinding playerOverlayBinding14 = this.activity.binding;
                VerticalGridView verticalGridView6 = (playerOverlayBinding14 == null ? null : playerOverlayBinding14).upcomingEpgList;
                RecyclerView.Adapter adapter5 = verticalGridView6.getAdapter();
                int itemCount5 = adapter5 == null ? 0 : adapter5.getItemCount();
                if (itemCount5 > 0) {
                    int selectedPosition;
                    if (itemCount5 > 1) {
                        selectedPosition = 1;
                    } else {
                        selectedPosition = 0;
                    }
                    PlayerOverlayBinding playerOverlayBinding15 = this.activity.binding;
                    if (!(playerOverlayBinding15 == null ? null : playerOverlayBinding15).rootLayout.isInTouchMode()) {
                        verticalGridView6.setSelectedPositionSmooth(selectedPosition);
                        return;
                    } else {
                        verticalGridView6.smoothScrollToPosition(selectedPosition);
                        return;
                    }
                }
                return;
            // Fades the upcoming EPG list back to full opacity over 100 ms, starting from whatever
            // alpha it currently has.
            case 19:
                PlayerOverlayBinding playerOverlayBinding16 = this.activity.binding;
                if (playerOverlayBinding16 == null) {
                    playerOverlayBinding16 = null;
                }
                playerOverlayBinding16.upcomingEpgList.animate().alpha(1.0f).setDuration(100L).start();
                return;
            // Cases 20 to 26 and the default branch only focus the current EPG through the pane
            // controller, as cases 3 and 17 do.
            case 20:
                PaneManager paneController4 = this.activity.paneController;
                if (paneController4 == null) {
                    paneController4 = null;
                }
                paneController4.focusCurrentEpg();
                return;
            case 21:
                PaneManager paneController5 = this.activity.paneController;
                if (paneController5 == null) {
                    paneController5 = null;
                }
                paneController5.focusCurrentEpg();
                return;
            case 22:
                PaneManager paneController6 = this.activity.paneController;
                if (paneController6 == null) {
                    paneController6 = null;
                }
                paneController6.focusCurrentEpg();
                return;
            case 23:
                PaneManager paneController7 = this.activity.paneController;
                if (paneController7 == null) {
                    paneController7 = null;
                }
                paneController7.focusCurrentEpg();
                return;
            case 24:
                PaneManager paneController8 = this.activity.paneController;
                if (paneController8 == null) {
                    paneController8 = null;
                }
                paneController8.focusCurrentEpg();
                return;
            case 25:
                PaneManager paneController9 = this.activity.paneController;
                if (paneController9 == null) {
                    paneController9 = null;
                }
                paneController9.focusCurrentEpg();
                return;
            case 26:
                PaneManager paneController10 = this.activity.paneController;
                if (paneController10 == null) {
                    paneController10 = null;
                }
                paneController10.focusCurrentEpg();
                return;
            // Reached for any index not listed above, including negative ones.
            default:
                PaneManager paneController11 = this.activity.paneController;
                if (paneController11 == null) {
                    paneController11 = null;
                }
                paneController11.focusCurrentEpg();
                return;
        }
    }
}
