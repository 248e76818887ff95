/*
 * Runs one MainActivity operation chosen by kind and returns its result through the ThunkSupplier
 * interface, so it fits wherever a parameterless callback is expected, such as the default
 * DialogClickListener branch. Most kinds act for their side effects and return UnitValue.INSTANCE;
 * kind 2 returns the active player view, kind 17 the timeshift in whole hours, and the default
 * returns the current group. Several kinds read activity fields such as groupState,
 * currentProfile, binding, overlayDeps and dialogPresenter, which must be set before invoke runs;
 * the null checks in front of them leave the values unchanged.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;

public final class MainActivityAction implements ThunkSupplier {
    /**
     * Selects the branch of invoke; 15 and any other value without a case fall to the default.
     */
    public final int kind;

    /**
     * Activity that every branch reads or changes; fixed at construction.
     */
    public final MainActivity activity;

    public MainActivityAction(int i, MainActivity mainActivity) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override // unnamed.ThunkSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Only raises searchActive; no view is touched here.
                this.activity.searchActive = true;
                return UnitValue.INSTANCE;
            case 1:
                GroupListManager groupListManager = this.activity.groupState;
                if (groupListManager == null) {
                    groupListManager = null;
                }
                // Reloads the group list with -1 and two false flags; groupState must already be
                // initialized.
                groupListManager.loadGroups2(-1, false, false);
                return UnitValue.INSTANCE;
            case 2:
                return this.activity.getActivePlayerView();
            case 3:
                MainActivity mainActivity = this.activity;
                // The storage-permission request gets a kind-8 MainActionCallback to run on its
                // outcome; the true flag separates this path from kind 4, which passes false.
                mainActivity.navigationHelper.requestStoragePermission(true, new MainActionCallback(8, mainActivity));
                return UnitValue.INSTANCE;
            case 4:
                MainActivity mainActivity2 = this.activity;
                // With storage access the local backups are listed; a picked file is restored (ActivityCallback2 kind 2).
                mainActivity2.navigationHelper.requestStoragePermission(false, () -> {
                    LocalBackupListDialogKt.showLocalBackupList(mainActivity2, true, new ActivityCallback2(2, mainActivity2));
                    return UnitValue.INSTANCE;
                });
                return UnitValue.INSTANCE;
            case 5:
                MainActivity mainActivity3 = this.activity;
                // Asks the system document UI to create a new file with a suggested backup name;
                // the chosen location comes back to the activity under request code 9991, which
                // its result handling must recognise.
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("application/octet-stream");
                intent.putExtra("android.intent.extra.TITLE", "ViPDashPlayer_Backup.vbk");
                try {
                    mainActivity3.startActivityForResult(intent, 9991);
                } catch (Exception unused) {
                    AppUtils3.showMessage(mainActivity3, mainActivity3.getString(R.string.system_file_manager_nicht_gefunden));
                }
                return UnitValue.INSTANCE;
            case 6:
                MainActivity mainActivity4 = this.activity;
                // Lets the user pick an existing document of any MIME type; request code 9992
                // keeps this result apart from kind 5's 9991.
                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent2.addCategory("android.intent.category.OPENABLE");
                intent2.setType("*/*");
                try {
                    mainActivity4.startActivityForResult(intent2, 9992);
                } catch (Exception unused2) {
                    AppUtils3.showMessage(mainActivity4, mainActivity4.getString(R.string.system_file_manager_nicht_gefunden));
                }
                return UnitValue.INSTANCE;
            case 7:
                MainActivity mainActivity5 = this.activity;
                EpgLoader epgLoader = mainActivity5.overlayDeps;
                if (epgLoader == null) {
                    epgLoader = null;
                }
                AppSettings appSettings = mainActivity5.recordingPrefs;
                // Passes recordingPrefs as it is, null included, together with a kind-9
                // MainActionCallback for the setup to call back.
                epgLoader.startSmbSetup(appSettings != null ? appSettings : null, new MainActionCallback(9, mainActivity5));
                return UnitValue.INSTANCE;
            case 8:
                MainActivity mainActivity6 = this.activity;
                EpgLoader epgLoader2 = mainActivity6.overlayDeps;
                if (epgLoader2 == null) {
                    epgLoader2 = null;
                }
                AppSettings appSettings2 = mainActivity6.recordingPrefs;
                // Same shape as kind 7, with showWebdavDialog and a kind-7 callback.
                epgLoader2.showWebdavDialog(appSettings2 != null ? appSettings2 : null, new MainActionCallback(7, mainActivity6));
                return UnitValue.INSTANCE;
            case 9:
                MainActivity mainActivity7 = this.activity;
                // Resolves the string by name at run time; getIdentifier returns 0 when no such
                // resource exists, and then the built-in fallback text is shown.
                int identifier = mainActivity7.getResources().getIdentifier("suche_nach_updates", "string", mainActivity7.getPackageName());
                AppUtils3.showMessage(mainActivity7, identifier != 0 ? mainActivity7.getString(identifier) : "Suche nach Updates...");
                UpdateSignatureVerifier updateSignatureVerifier = new UpdateSignatureVerifier(mainActivity7);
                ActivityCallback activityCallback = new ActivityCallback(0, mainActivity7);
                // The check runs on the IO dispatcher in the verifier's own scope, so invoke
                // returns at once; the job receives a kind-0 ActivityCallback.
                kotlinx.coroutines.BuildersKt.launch(updateSignatureVerifier.scope, kotlinx.coroutines.Dispatchers.getIO(),
                        kotlinx.coroutines.CoroutineStart.DEFAULT,
                        (scope, cont) -> new CheckForUpdateJob(updateSignatureVerifier, activityCallback).run(cont));
                return UnitValue.INSTANCE;
            case 10:
                PlaylistSettingsController playlistSettingsController = this.activity.currentProfile;
                if (playlistSettingsController == null) {
                    playlistSettingsController = null;
                }
                // Kinds 10 to 13 call populatePlaylistForm with a null first argument and differ
                // only in the three flags: none set here, then exactly one of them set in kinds
                // 11, 12 and 13 in turn.
                playlistSettingsController.populatePlaylistForm(null, false, false, false);
                return UnitValue.INSTANCE;
            case 11:
                PlaylistSettingsController playlistSettingsController2 = this.activity.currentProfile;
                if (playlistSettingsController2 == null) {
                    playlistSettingsController2 = null;
                }
                playlistSettingsController2.populatePlaylistForm(null, true, false, false);
                return UnitValue.INSTANCE;
            case 12:
                PlaylistSettingsController playlistSettingsController3 = this.activity.currentProfile;
                if (playlistSettingsController3 == null) {
                    playlistSettingsController3 = null;
                }
                playlistSettingsController3.populatePlaylistForm(null, false, true, false);
                return UnitValue.INSTANCE;
            case 13:
                PlaylistSettingsController playlistSettingsController4 = this.activity.currentProfile;
                if (playlistSettingsController4 == null) {
                    playlistSettingsController4 = null;
                }
                playlistSettingsController4.populatePlaylistForm(null, false, false, true);
                return UnitValue.INSTANCE;
            case 14:
                MainActivity mainActivity8 = this.activity;
                // Reapplies appearance settings in a fixed sequence: display settings, text sizes
                // and colors from recordingPrefs, card backgrounds and widget theme on the overlay
                // binding, then the settings screen, then the playlist and EPG lists.
                AppUtils3.applyDisplaySettings(mainActivity8);
                AppSettings appSettings3 = mainActivity8.recordingPrefs;
                if (appSettings3 == null) {
                    appSettings3 = null;
                }
                PlayerOverlayBinding playerOverlayBinding = mainActivity8.binding;
                if (playerOverlayBinding == null) {
                    playerOverlayBinding = null;
                }
                UiUtils.applyTextSizesAndColors(appSettings3, playerOverlayBinding);
                PlayerOverlayBinding playerOverlayBinding2 = mainActivity8.binding;
                if (playerOverlayBinding2 == null) {
                    playerOverlayBinding2 = null;
                }
                UiUtils.applyCardBackgrounds(playerOverlayBinding2, mainActivity8);
                PlayerOverlayBinding playerOverlayBinding3 = mainActivity8.binding;
                if (playerOverlayBinding3 == null) {
                    playerOverlayBinding3 = null;
                }
                UiUtils.applyWidgetTheme(playerOverlayBinding3, mainActivity8);
                SettingsScreen settingsScreen = mainActivity8.dialogPresenter;
                if (settingsScreen == null) {
                    settingsScreen = null;
                }
                settingsScreen.applyBackgrounds();
                SettingsScreen settingsScreen2 = mainActivity8.dialogPresenter;
                if (settingsScreen2 == null) {
                    settingsScreen2 = null;
                }
                settingsScreen2.loadSettings();
                PlaylistSettingsController playlistSettingsController5 = mainActivity8.currentProfile;
                if (playlistSettingsController5 == null) {
                    playlistSettingsController5 = null;
                }
                playlistSettingsController5.refreshPlaylistsList();
                PlaylistSettingsController playlistSettingsController6 = mainActivity8.currentProfile;
                if (playlistSettingsController6 == null) {
                    playlistSettingsController6 = null;
                }
                playlistSettingsController6.refreshEpgList();
                PlayerOverlayBinding playerOverlayBinding4 = mainActivity8.binding;
                if (playerOverlayBinding4 == null) {
                    playerOverlayBinding4 = null;
                }
                // Only an adapter that is a ChannelAdapter is refreshed; a missing or different
                // adapter is skipped. After reloadPreferences, notifyItemRangeChanged over the
                // whole list makes bound rows rebind with the new settings; an empty list gives a
                // range of 0 and nothing changes.
                androidx.recyclerview.widget.RecyclerView.Adapter adapter = playerOverlayBinding4.channelsList.getAdapter();
                ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                if (channelAdapter != null) {
                    channelAdapter.reloadPreferences();
                    channelAdapter.notifyItemRangeChanged(0, channelAdapter.channels.size());
                }
                PlayerOverlayBinding playerOverlayBinding5 = mainActivity8.binding;
                if (playerOverlayBinding5 == null) {
                    playerOverlayBinding5 = null;
                }
                // Same refresh for the group list, counted by its items.
                androidx.recyclerview.widget.RecyclerView.Adapter adapter2 = playerOverlayBinding5.groupsList.getAdapter();
                GroupListAdapter groupListAdapter = adapter2 instanceof GroupListAdapter ? (GroupListAdapter) adapter2 : null;
                if (groupListAdapter != null) {
                    groupListAdapter.reloadPreferences();
                    groupListAdapter.notifyItemRangeChanged(0, groupListAdapter.items.size());
                }
                // Ends with playbackWatchdog, passing false as its first flag and 7 as the last
                // argument.
                MainActivity.playbackWatchdog(mainActivity8, false, false, null, 7);
                return UnitValue.INSTANCE;
            // Identical to kind 14 step for step except the closing playbackWatchdog call.
            case 16:
                MainActivity mainActivity10 = this.activity;
                AppUtils3.applyDisplaySettings(mainActivity10);
                AppSettings appSettings5 = mainActivity10.recordingPrefs;
                if (appSettings5 == null) {
                    appSettings5 = null;
                }
                PlayerOverlayBinding playerOverlayBinding11 = mainActivity10.binding;
                if (playerOverlayBinding11 == null) {
                    playerOverlayBinding11 = null;
                }
                UiUtils.applyTextSizesAndColors(appSettings5, playerOverlayBinding11);
                PlayerOverlayBinding playerOverlayBinding12 = mainActivity10.binding;
                if (playerOverlayBinding12 == null) {
                    playerOverlayBinding12 = null;
                }
                UiUtils.applyCardBackgrounds(playerOverlayBinding12, mainActivity10);
                PlayerOverlayBinding playerOverlayBinding13 = mainActivity10.binding;
                if (playerOverlayBinding13 == null) {
                    playerOverlayBinding13 = null;
                }
                UiUtils.applyWidgetTheme(playerOverlayBinding13, mainActivity10);
                SettingsScreen settingsScreen5 = mainActivity10.dialogPresenter;
                if (settingsScreen5 == null) {
                    settingsScreen5 = null;
                }
                settingsScreen5.applyBackgrounds();
                SettingsScreen settingsScreen6 = mainActivity10.dialogPresenter;
                if (settingsScreen6 == null) {
                    settingsScreen6 = null;
                }
                settingsScreen6.loadSettings();
                PlaylistSettingsController playlistSettingsController9 = mainActivity10.currentProfile;
                if (playlistSettingsController9 == null) {
                    playlistSettingsController9 = null;
                }
                playlistSettingsController9.refreshPlaylistsList();
                PlaylistSettingsController playlistSettingsController10 = mainActivity10.currentProfile;
                if (playlistSettingsController10 == null) {
                    playlistSettingsController10 = null;
                }
                playlistSettingsController10.refreshEpgList();
                PlayerOverlayBinding playerOverlayBinding14 = mainActivity10.binding;
                if (playerOverlayBinding14 == null) {
                    playerOverlayBinding14 = null;
                }
                androidx.recyclerview.widget.RecyclerView.Adapter adapter5 = playerOverlayBinding14.channelsList.getAdapter();
                ChannelAdapter channelAdapter3 = adapter5 instanceof ChannelAdapter ? (ChannelAdapter) adapter5 : null;
                if (channelAdapter3 != null) {
                    channelAdapter3.reloadPreferences();
                    channelAdapter3.notifyItemRangeChanged(0, channelAdapter3.channels.size());
                }
                PlayerOverlayBinding playerOverlayBinding15 = mainActivity10.binding;
                if (playerOverlayBinding15 == null) {
                    playerOverlayBinding15 = null;
                }
                androidx.recyclerview.widget.RecyclerView.Adapter adapter6 = playerOverlayBinding15.groupsList.getAdapter();
                GroupListAdapter groupListAdapter3 = adapter6 instanceof GroupListAdapter ? (GroupListAdapter) adapter6 : null;
                if (groupListAdapter3 != null) {
                    groupListAdapter3.reloadPreferences();
                    groupListAdapter3.notifyItemRangeChanged(0, groupListAdapter3.items.size());
                }
                // Passes true where kind 14 passes false, and 6 instead of 7 as the last argument.
                MainActivity.playbackWatchdog(mainActivity10, true, false, null, 6);
                return UnitValue.INSTANCE;
            case 17:
                // Converts milliseconds to whole hours with long division, truncating toward zero:
                // 5,400,000 ms gives 1 and -5,400,000 ms gives -1; the int is boxed for the Object
                // return.
                return Integer.valueOf((int) (this.activity.playlistTimeshiftMs / 3600000L));
            default:
                // Reached by kind 15 and every other value without a case.
                return this.activity.getCurrentGroup();
        }
    }
}
