/*
 * Runs one numbered UI action against the main activity: invoke switches on actionId, which is
 * fixed at construction, and runs a single branch. The branches toggle the menu or overlay, return
 * the theme or an animation duration, refresh lists and caches after playlist, editor, rename or
 * order changes, start EPG coroutines, or build dialogs for adding a playlist source, showing
 * licences and showing device information. The four change handlers share one sequence: clear the
 * program cache and the EPG matcher caches, drop the group label cache, then reload groups and
 * channels. buildBackupOptions refills the settings backup panel and chains D-pad focus through
 * its entries. Every branch returns UnitValue except action 1, which returns the theme, and action
 * 2, which returns a Long, and any Throwable, checked ones included, leaves invoke unchanged
 * through sneakyThrow.
 */
package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.R;
import com.drasatix.player.dialogs.SourceDialogs$showPlaylistSourceDialog$scrollWrapper$1;

import java.util.ArrayList;
import java.util.Locale;

public final class MainActionCallback implements ThunkSupplier {
    /**
     * Chooses which case of the switch in invoke runs. Ids with no case of their own, such as 4
     * and 11, fall through to the default branch.
     */
    public final int actionId;
    /**
     * The activity that every branch reads its bindings, settings, adapters and coroutine scope
     * from. It is never replaced after construction.
     */
    public final MainActivity activity;

    /**
     * Only stores the two values. Nothing runs until invoke is called, so one instance can be
     * created early and handed to a listener or dispatcher.
     */
    public MainActionCallback(int i, MainActivity mainActivity) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    /**
     * Refills the backup panel on each call. It adds a local section with four entries, an SMB
     * section, a WebDAV section, and finally links the entries for up and down focus. It returns
     * UnitValue so that invoke case 21 can pass its result straight through.
     */
    private Object buildBackupOptions() {
        MainActivity mainActivity = this.activity;
        EpgLoader epgLoader = mainActivity.epgLoader;
        LinearLayout container = mainActivity.binding.settingsBinding.llBackupContent;
        AppSettings appSettings = mainActivity.appSettings;
        // Actions 3 to 8 and handoffs 9 to 12 are built before any view exists. Each one is bound
        // to exactly one entry below, so changing an id here changes what that entry does.
        MainActivityAction functionHolder = new MainActivityAction(3, mainActivity);
        MainActivityAction functionHolder2 = new MainActivityAction(4, mainActivity);
        MainActivityAction functionHolder3 = new MainActivityAction(5, mainActivity);
        MainActivityAction functionHolder4 = new MainActivityAction(6, mainActivity);
        HandoffCallback backupSmbAction = new HandoffCallback(9, mainActivity);
        HandoffCallback restoreSmbAction = new HandoffCallback(10, mainActivity);
        HandoffCallback backupWebDavAction = new HandoffCallback(11, mainActivity);
        HandoffCallback restoreWebDavAction = new HandoffCallback(12, mainActivity);
        MainActivityAction functionHolder5 = new MainActivityAction(7, mainActivity);
        MainActivityAction functionHolder6 = new MainActivityAction(8, mainActivity);
        TextViewFactory textViewFactory = new TextViewFactory(mainActivity);
        // Removing the old children first means a second call replaces the rows instead of
        // appending a duplicate set below them.
        container.removeAllViews();
        // Every createSelectableItem call receives this list, and the focus loop later reads it as
        // view ids in creation order. Entries must therefore keep being added in the order they
        // should be navigated.
        ArrayList arrayList = new ArrayList<>();
        Context context = textViewFactory.activity;
        // The hint views are section headers and take no list argument, so they never enter the
        // focus chain.
        container.addView(TextViewFactory.createHintView(textViewFactory, context.getString(R.string.backup_header_local)));
        // The four local entries are always present, whatever SMB or WebDAV history exists. Each
        // wraps its action in a DispatchTask with its own code, 5 through 8.
        container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, context.getString(R.string.btn_create_backup), new DispatchTask(5, functionHolder)));
        container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, context.getString(R.string.btn_restore_backup), new DispatchTask(6, functionHolder2)));
        container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, context.getString(R.string.btn_create_backup_saf), new DispatchTask(7, functionHolder3)));
        container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, context.getString(R.string.btn_restore_backup_saf), new DispatchTask(8, functionHolder4)));
        container.addView(TextViewFactory.createHintView(textViewFactory, context.getString(R.string.backup_header_smb)));
        // With an SMB history, only its newest entry (the first) is offered for backup and restore,
        // plus an entry to change it. Without one, only a setup entry appears.
        ArrayList smbHistory = appSettings.getSmbHistory();
        // The history list is read fresh on each rebuild, so an SMB server saved since the last
        // call appears without any other refresh.
        if (!smbHistory.isEmpty()) {
            // The history is non-empty here, so it has a first element.
            SmbConfig lastSmb = (SmbConfig) smbHistory.get(0);
            // The server's ip is formatted into the label, and MultiActionCallback binds that same
            // SmbConfig to the handoff. The click therefore acts on exactly the server named in
            // the label.
            container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, context.getString(R.string.btn_backup_smb, lastSmb.ip), new MultiActionCallback(backupSmbAction, lastSmb, 6)));
            container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, context.getString(R.string.btn_restore_smb, lastSmb.ip), new MultiActionCallback(restoreSmbAction, lastSmb, 3)));
            // The "change / add" entry runs functionHolder5 directly, just like the setup entry in
            // the else branch. Only the label differs between having history and having none.
            container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, "➕ SMB ändern / hinzufügen", functionHolder5));
        } else {
            container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, "➕ SMB einrichten (für Backup-Speicherort)", functionHolder5));
        }
        container.addView(TextViewFactory.createHintView(textViewFactory, context.getString(R.string.backup_header_webdav)));
        // Same layout rule as SMB: the newest WebDAV entry is used when one exists, otherwise only a
        // setup entry is shown.
        ArrayList webDavHistory = appSettings.getWebdavHistory();
        // This rule is the same as for SMB, but the WebDAV backup and restore labels take no
        // argument, so the server does not appear in their text.
        if (!webDavHistory.isEmpty()) {
            WebDavConfig lastWebDav = (WebDavConfig) webDavHistory.get(0);
            container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, context.getString(R.string.btn_backup_webdav), new MultiActionCallback(backupWebDavAction, lastWebDav, 4)));
            container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, context.getString(R.string.btn_restore_webdav), new MultiActionCallback(restoreWebDavAction, lastWebDav, 5)));
            // functionHolder6 serves both the change entry and the setup entry below, in the same
            // way that functionHolder5 does for SMB.
            container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, "➕ WebDAV ändern / hinzufügen", functionHolder6));
        } else {
            container.addView(TextViewFactory.createSelectableItem(textViewFactory, arrayList, "➕ WebDAV einrichten (für Backup-Speicherort)", functionHolder6));
        }
        // Chain the buttons' up/down focus targets for D-pad navigation.
        int index = 0;
        // Links each entry to its neighbours. With ids [a, b, c], a gets up=a and down=b, b gets
        // up=a and down=c, and c gets up=b and down=c, so the first and last entries point back at
        // themselves at the edges.
        for (Object item : arrayList) {
            int next = index + 1;
            int id = ((Number) item).intValue();
            // The view is looked up inside container. An id that is not found there is skipped,
            // but its neighbours still name it as their up or down target.
            View view = container.findViewById(id);
            if (view != null) {
                // At index 0 the view's own id is used as its up target, so pressing up on the top
                // entry keeps focus where it is.
                view.setNextFocusUpId(index == 0 ? id : ((Number) arrayList.get(index - 1)).intValue());
                // On the last index id is not replaced, so the down target stays the view's own
                // id. On every other index, id becomes the id of the next entry.
                if (index != kotlin.collections.CollectionsKt.getLastIndex(arrayList)) {
                    id = ((Number) arrayList.get(next)).intValue();
                }
                view.setNextFocusDownId(id);
            }
            index = next;
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Handles a change in the set of playlists. It drops the program and EPG caches, reloads the
     * EPG in the background, refreshes the group rows and the UI, reloads groups and channels, and
     * refreshes the playlist list. Logging happens only while SupportLogger is active.
     */
    private Object onPlaylistChanged() {
        SupportLogger supportLogger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_REMOTE", "[onPlaylistChanged] Callback gefeuert!");
        }
        MainActivity mainActivity = this.activity;
        // The program cache is cleared before anything reloads, so the loads that follow cannot be
        // served from data built for the old playlists.
        mainActivity.viewModel.clearProgramCache();
        // EpgMatcher.engine is a static field that may be null. When it is null, the EPG cache
        // step is simply skipped rather than failing the whole refresh.
        if (EpgMatcher.engine != null) EpgMatcher.engine.invalidateAllCaches();
        try {
            // The EPG reload runs on the IO dispatcher within the activity's lifecycle scope. Any
            // Throwable raised while launching is dropped here, so the group and channel refresh
            // below still runs.
            kotlinx.coroutines.BuildersKt.launch(mainActivity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new EpgReloadJob(mainActivity).run(cont));
        } catch (Throwable unused) {
        }
        RecyclerView.Adapter adapter = mainActivity.binding.groupsList.getAdapter();
        GroupListAdapter groupAdapter = adapter instanceof GroupListAdapter ? (GroupListAdapter) adapter : null;
        if (groupAdapter != null) {
            // labelCache is cleared before notifyDataSetChanged, so rows rebound by that call do
            // not find labels cached for the previous playlists.
            groupAdapter.labelCache.clear();
            groupAdapter.notifyDataSetChanged();
        }
        // refreshUi runs before the group and channel loads that are started next.
        mainActivity.refreshUi();
        mainActivity.groupListManager.loadGroups2(-1, false, false);
        MainActivity.loadChannelsDefault(mainActivity, -1, false, false, 6);
        // A failure here only produces a warning log, and only while logging is active. The method
        // still returns UnitValue, so the failure goes no further than this method.
        try {
            mainActivity.playlistRepository.updatePlaylistAdapterList();
        } catch (Throwable th) {
            SupportLogger supportLogger2 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                DebugLog.logWithMessage("[onPlaylistChanged] updatePlaylistAdapterList fehlgeschlagen: ", th.getMessage(), 'W', "DASH_DEBUG_REMOTE");
            }
        }
        SupportLogger supportLogger3 = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_REMOTE", "[onPlaylistChanged] Reload getriggert");
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Handles a save in the editor. It differs from onPlaylistChanged in that it first empties the
     * channel list, starts no EPG reload, skips refreshUi and does not refresh the playlist
     * adapter list.
     */
    private Object onEditorSaved() {
        SupportLogger supportLogger = SupportLogger.INSTANCE;
        boolean active = SupportLogger.isActive();
        MainActivity mainActivity = this.activity;
        if (active) {
            // The current category is logged first, so the log shows which group was active when
            // the save arrived.
            DebugLog.logWithMessage("[onEditorSaved] Editor-Save Callback! currentGroup=", mainActivity.groupListManager.getCurrentCategory(), 'D', "DASH_DEBUG_REMOTE");
        }
        mainActivity.viewModel.clearProgramCache();
        if (EpgMatcher.engine != null) EpgMatcher.engine.invalidateAllCaches();
        try {
            RecyclerView.Adapter adapter = mainActivity.binding.channelsList.getAdapter();
            ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
            if (channelAdapter != null) {
                // The channel adapter gets an empty list, so the old rows disappear before
                // loadChannelsDefault below fills the list again.
                ChannelAdapter.updateDataDefault(channelAdapter, kotlin.collections.CollectionsKt.emptyList(), false, true, 2);
            }
        } catch (Throwable th) {
            SupportLogger supportLogger2 = SupportLogger.INSTANCE;
            if (SupportLogger.isActive()) {
                DebugLog.logWithMessage("[onEditorSaved] adapter clear failed: ", th.getMessage(), 'W', "DASH_DEBUG_REMOTE");
            }
        }
        RecyclerView.Adapter adapter2 = mainActivity.binding.groupsList.getAdapter();
        GroupListAdapter groupAdapter = adapter2 instanceof GroupListAdapter ? (GroupListAdapter) adapter2 : null;
        if (groupAdapter != null) {
            groupAdapter.labelCache.clear();
            groupAdapter.notifyDataSetChanged();
        }
        mainActivity.groupListManager.loadGroups2(-1, false, false);
        MainActivity.loadChannelsDefault(mainActivity, -1, false, false, 6);
        SupportLogger supportLogger3 = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_REMOTE", "[onEditorSaved] force-refresh komplett ausgelöst");
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Handles a rename. It clears the program and EPG caches and the group labels, then reloads
     * groups and channels. Unlike onEditorSaved, it leaves the current channel rows in place until
     * the reload replaces them.
     */
    private Object onRenameChanged() {
        SupportLogger supportLogger = SupportLogger.INSTANCE;
        boolean active = SupportLogger.isActive();
        MainActivity mainActivity = this.activity;
        if (active) {
            DebugLog.logWithMessage("[onRenameChanged] Callback gefeuert! currentGroup=", mainActivity.groupListManager.getCurrentCategory(), 'D', "DASH_DEBUG_REMOTE");
        }
        mainActivity.viewModel.clearProgramCache();
        if (EpgMatcher.engine != null) EpgMatcher.engine.invalidateAllCaches();
        RecyclerView.Adapter adapter = mainActivity.binding.groupsList.getAdapter();
        GroupListAdapter groupAdapter = adapter instanceof GroupListAdapter ? (GroupListAdapter) adapter : null;
        if (groupAdapter != null) {
            // Renamed groups need new labels, which is why the label cache is dropped before
            // notifyDataSetChanged rebinds the group rows.
            groupAdapter.labelCache.clear();
            groupAdapter.notifyDataSetChanged();
        }
        mainActivity.groupListManager.loadGroups2(-1, false, false);
        MainActivity.loadChannelsDefault(mainActivity, -1, false, false, 6);
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_REMOTE", "[onRenameChanged] invalidateChannelCacheOnly + invalidateDiskCache + loadGroups + loadChannels gestartet");
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Handles a change in playlist order. Its steps are those of onPlaylistChanged without the EPG
     * reload and without refreshUi.
     */
    private Object onPlaylistOrderChanged() {
        SupportLogger supportLogger = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_REMOTE", "[onPlaylistOrderChanged] Callback gefeuert!");
        }
        MainActivity mainActivity = this.activity;
        mainActivity.viewModel.clearProgramCache();
        if (EpgMatcher.engine != null) EpgMatcher.engine.invalidateAllCaches();
        RecyclerView.Adapter adapter = mainActivity.binding.groupsList.getAdapter();
        GroupListAdapter groupAdapter = adapter instanceof GroupListAdapter ? (GroupListAdapter) adapter : null;
        if (groupAdapter != null) {
            groupAdapter.labelCache.clear();
            groupAdapter.notifyDataSetChanged();
        }
        mainActivity.groupListManager.loadGroups2(-1, false, false);
        MainActivity.loadChannelsDefault(mainActivity, -1, false, false, 6);
        // A failure of updatePlaylistAdapterList is swallowed without any log here, whereas
        // onPlaylistChanged logs a warning for the same failure.
        try {
            mainActivity.playlistRepository.updatePlaylistAdapterList();
        } catch (Throwable unused) {
        }
        SupportLogger supportLogger2 = SupportLogger.INSTANCE;
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_REMOTE", "[onPlaylistOrderChanged] Reload getriggert");
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // The whole switch runs inside this try, so a checked exception from any branch reaches
        // the single catch at the end and is rethrown there unchanged.
        try {
            // This is the fallback version text for the info dialogs. Case 20 overwrites it with
            // the package's versionName when that name is non-null.
            String version = "1.0";
            switch (this.actionId) {
                case 0:
                    // Case 0 calls toggleMenu(false), and case 10 calls it with true.
                    this.activity.toggleMenu(false);
                    return UnitValue.INSTANCE;
                case 1:
                    // The theme is looked up through ThemeManager.themeLock for this activity, so
                    // the returned theme follows the activity's context.
                    return ThemeManager.themeLock.getInstance(this.activity).getCurrentTheme();
                case 2: {
                    int speed = this.activity.getAnimationSpeed();
                    // Maps the animation speed setting to a Long value: 0 gives 200, 1 gives 150,
                    // and any other value, negative ones included, gives 80.
                    return speed != 0 ? speed != 1 ? 80L : 150L : 200L;
                }
                case 3: {
                    MainActivity mainActivity = this.activity;
                    try {
                        View playerView = mainActivity.getPlayerView();
                        // The player view is made focusable, in touch mode as well, before
                        // requestFocus is called, because a view that is not focusable refuses
                        // focus.
                        playerView.setFocusable(true);
                        playerView.setFocusableInTouchMode(true);
                        playerView.requestFocus();
                        SupportLogger supportLogger = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            SupportLogger.log('D', "DASH_DEBUG_LINKS", "[LINKS] 🔧 Fokus zurück auf PlayerView gesetzt");
                        }
                    } catch (Throwable th) {
                        SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                        if (SupportLogger.isActive()) {
                            DebugLog.logWithMessage("[LINKS] restoreFocusToPlayerSafely fehlgeschlagen: ", th.getMessage(), 'W', "DASH_DEBUG_LINKS");
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                // Settings values changed: it reapplies background, colors and fonts, rebinds the
                // playlist, channel and group rows and the player UI, then reloads the groups and
                // channels (the live radar's rows come with that load).
                case 5: {
                    MainActivity mainActivity = this.activity;
                    // Display settings are applied first, then text sizes and colors, then card
                    // backgrounds and widget themes.
                    AppUtils3.applyDisplaySettings(mainActivity);
                    UiUtils.applyTextSizesAndColors(mainActivity.appSettings, mainActivity.binding);
                    UiUtils.applyCardBackgrounds(mainActivity.binding, mainActivity);
                    UiUtils.applyWidgetTheme(mainActivity.binding, mainActivity);
                    mainActivity.settingsScreen.applyBackgrounds();
                    mainActivity.settingsScreen.loadSettings();
                    // The playlist list is rebuilt before refreshSelection runs, so the selection
                    // is marked on the new rows.
                    mainActivity.playlistRepository.updatePlaylistAdapterList();
                    mainActivity.playlistRepository.refreshSelection();
                    RecyclerView.Adapter adapter = mainActivity.binding.channelsList.getAdapter();
                    ChannelAdapter channelAdapter = adapter instanceof ChannelAdapter ? (ChannelAdapter) adapter : null;
                    if (channelAdapter != null) {
                        // The adapter reloads its preferences before notifyItemRangeChanged is
                        // called, so the rows rebound over the whole range [0, size) pick up the
                        // new values. The item count does not change.
                        channelAdapter.reloadPreferences();
                        channelAdapter.notifyItemRangeChanged(0, channelAdapter.channels.size());
                    }
                    RecyclerView.Adapter adapter2 = mainActivity.binding.groupsList.getAdapter();
                    GroupListAdapter groupAdapter = adapter2 instanceof GroupListAdapter ? (GroupListAdapter) adapter2 : null;
                    if (groupAdapter != null) {
                        // The group adapter follows the same order: its preferences are reloaded
                        // first, then every row is rebound.
                        groupAdapter.reloadPreferences();
                        groupAdapter.notifyItemRangeChanged(0, groupAdapter.items.size());
                    }
                    MainActivity.updatePlayerUiDefault(mainActivity, false, false, null, 7);
                    // onChannelSearchChanged is the last call of this branch and runs after the
                    // player UI update.
                    mainActivity.onChannelSearchChanged();
                    return UnitValue.INSTANCE;
                }
                case 6:
                    this.activity.overlayController.hideOverlay();
                    return UnitValue.INSTANCE;
                case 7: {
                    MainActivity mainActivity = this.activity;
                    // Posting to the settings root layout runs MainActivityRunnable 7 on a later
                    // turn of the main thread, not inside this call. Case 9 does the same with
                    // runnable 8.
                    mainActivity.binding.settingsBinding.rootLayout.post(new MainActivityRunnable(7, mainActivity));
                    return UnitValue.INSTANCE;
                }
                case 8: {
                    MainActivity mainActivity = this.activity;
                    // RefreshCacheTask runs on the Main dispatcher, unlike the EPG reload of case
                    // 13, which runs on IO. Both use the activity's lifecycle scope.
                    kotlinx.coroutines.BuildersKt.launch(mainActivity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getMain(),
                            kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new RefreshCacheTask(mainActivity).run(cont));
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    MainActivity mainActivity = this.activity;
                    mainActivity.binding.settingsBinding.rootLayout.post(new MainActivityRunnable(8, mainActivity));
                    return UnitValue.INSTANCE;
                }
                case 10:
                    this.activity.toggleMenu(true);
                    return UnitValue.INSTANCE;
                case 13: {
                    MainActivity mainActivity = this.activity;
                    kotlinx.coroutines.BuildersKt.launch(mainActivity.getLifecycleScope(), kotlinx.coroutines.Dispatchers.getIO(),
                            kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new EpgReloadJob(mainActivity).run(cont));
                    return UnitValue.INSTANCE;
                }
                case 14:
                    // Case 14 only rebuilds the playlist list, and case 15 only refreshes its
                    // selection. Case 5 runs both, in that order.
                    this.activity.playlistRepository.updatePlaylistAdapterList();
                    return UnitValue.INSTANCE;
                case 15:
                    this.activity.playlistRepository.refreshSelection();
                    return UnitValue.INSTANCE;
                case 16: {
                    MainActivity mainActivity = this.activity;
                    EpgLoader epgLoader = mainActivity.epgLoader;
                    AppSettings appSettings = mainActivity.appSettings;
                    // Builds the dialog for adding a playlist source. It shows five fixed source
                    // types, then one entry per known SMB connection and one per known WebDAV
                    // connection, inside a scroll wrapper whose height is capped.
                    MainActivityAction addM3u = new MainActivityAction(10, mainActivity);
                    MainActivityAction addXtream = new MainActivityAction(11, mainActivity);
                    MainActivityAction addStalker = new MainActivityAction(12, mainActivity);
                    MainActivityAction addTvheadend = new MainActivityAction(13, mainActivity);
                    // The file entry is this class again, with actionId 6, wrapped in DispatchTask
                    // 24.
                    MainActionCallback addFile = new MainActionCallback(6, mainActivity);
                    ActivityCallback2 openSmbSource = new ActivityCallback2(9, mainActivity);
                    ActivityCallback2 openWebDavSource = new ActivityCallback2(10, mainActivity);
                    DialogUi dialogUi = new DialogUi(mainActivity);
                    MainActivity owner = dialogUi.activity;
                    Dialog dialog = new Dialog(owner);
                    // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no title bar and the
                    // uppercase text view below acts as its heading.
                    dialog.requestWindowFeature(1);
                    LinearLayout linearLayout = new LinearLayout(owner);
                    // The layout is vertical (orientation 1) with centered content (gravity 17,
                    // Gravity.CENTER).
                    linearLayout.setOrientation(1);
                    linearLayout.setGravity(17);
                    linearLayout.setPadding(DialogUtils.paddingPx(linearLayout, R.dimen.spacing_dialog), DialogUtils.paddingPx(linearLayout, R.dimen.spacing_xxl), DialogUtils.paddingPx(linearLayout, R.dimen.spacing_dialog), linearLayout.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xxl));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The background is opaque black (0xFF000000) with a 32 px corner radius and a
                    // 2 px stroke in the stroke_divider color.
                    gradientDrawable.setColor(-16777216);
                    gradientDrawable.setCornerRadius(32.0f);
                    gradientDrawable.setStroke(2, linearLayout.getContext().getColor(R.color.stroke_divider));
                    linearLayout.setBackground(gradientDrawable);
                    TextView textView = new TextView(owner);
                    // Uppercasing with Locale.ROOT keeps the heading the same whatever the device
                    // locale, so rules such as the Turkish dotted i do not apply.
                    textView.setText(textView.getContext().getString(R.string.liste_hinzuf_gen).toUpperCase(Locale.ROOT));
                    DialogUtils.styleText(textView, ThemeManager.PROVIDER.forContext(textView.getContext()).colors().accent, R.dimen.text_title_s, 0);
                    textView.setPadding(0, 0, 0, DialogUtils.styleTitle(textView, Typeface.DEFAULT_BOLD, 17, R.dimen.spacing_l));
                    linearLayout.addView(textView);
                    // Each of these buttons receives the dialog, and each action is wrapped in a
                    // DispatchTask with codes 20 to 24.
                    linearLayout.addView(DialogUi.createPrimaryButton(dialogUi, dialog, owner.getString(R.string.source_m3u_internet), new DispatchTask(20, addM3u)));
                    linearLayout.addView(DialogUi.createPrimaryButton(dialogUi, dialog, owner.getString(R.string.source_xtream_api), new DispatchTask(21, addXtream)));
                    linearLayout.addView(DialogUi.createPrimaryButton(dialogUi, dialog, owner.getString(R.string.source_stalker_mag), new DispatchTask(22, addStalker)));
                    linearLayout.addView(DialogUi.createPrimaryButton(dialogUi, dialog, owner.getString(R.string.source_tvheadend), new DispatchTask(23, addTvheadend)));
                    linearLayout.addView(DialogUi.createPrimaryButton(dialogUi, dialog, owner.getString(R.string.file_label), new DispatchTask(24, addFile)));
                    ArrayList smbHistory = appSettings.getSmbHistory();
                    // The active connection is read from the preferences with a null default.
                    // Missing credentials and path become empty strings, so a SmbConfig can be
                    // built without nulls.
                    String activeIp = appSettings.prefs.getString(appSettings.keySmbServerIp, null);
                    String smbUser = appSettings.getSmbUsername();
                    if (smbUser == null) {
                        smbUser = "";
                    }
                    String smbPassword = appSettings.getSmbPassword();
                    if (smbPassword == null) {
                        smbPassword = "";
                    }
                    String activeSmbPath = appSettings.prefs.getString(appSettings.keySmbDirectoryPath, null);
                    if (activeSmbPath == null) {
                        activeSmbPath = "";
                    }
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        int size = smbHistory.size();
                        SupportLogger.log('D', "DASH_DEBUG_DIALOG", StringConcat.builder("[PlaylistSource] SMB activeIp='", activeIp, "' activePath='", activeSmbPath, "' history.size=").append(size).toString());
                    }
                    // Active connection first, then history entries not yet listed (same address and path).
                    ArrayList smbEntries = new ArrayList<>();
                    // An SMB address that is null, empty or only whitespace produces no active
                    // entry, so the list is then built from the history alone.
                    if (activeIp != null && !StringUtils2.isBlank(activeIp)) {
                        smbEntries.add(new SmbConfig(activeIp, smbUser, smbPassword, activeSmbPath));
                    }
                    smbLoop:
                    for (SmbConfig entry : (ArrayList<SmbConfig>) smbHistory) {
                        // Only ip and path are compared, so when the active entry and a history
                        // entry match, the active entry's user and password are the ones kept.
                        // Accepted history entries join smbEntries, so duplicates inside the
                        // history collapse as well. For example, active (A, /m) with history [(A,
                        // /m), (B, ""), (B, "")] gives [(A, /m), (B, "")].
                        if (!smbEntries.isEmpty()) {
                            for (SmbConfig existing : (ArrayList<SmbConfig>) smbEntries) {
                                if (StringUtils.areEqual(existing.ip, entry.ip) && StringUtils.areEqual(existing.path, entry.path)) {
                                    continue smbLoop;
                                }
                            }
                        }
                        smbEntries.add(entry);
                    }
                    if (smbEntries.isEmpty()) {
                        // With no SMB entry, a single button in the text_disabled color takes
                        // their place, and its action is NotSetupErrorAction with code 0.
                        linearLayout.addView(DialogUi.createButton(dialogUi, dialog, owner.getString(R.string.source_smb_movies_not_setup), owner.getColor(R.color.text_disabled), new NotSetupErrorAction(dialogUi, 0)));
                    } else {
                        for (SmbConfig entry : (ArrayList<SmbConfig>) smbEntries) {
                            boolean pathBlank = StringUtils2.isBlank(entry.path);
                            String address = entry.ip;
                            String path;
                            String label;
                            // A blank path or "/" shows the address alone. Any other path is
                            // appended with exactly one slash: address "nas" with path "movies" or
                            // with path "/movies" both give "nas/movies".
                            if (!pathBlank && !StringUtils.areEqual(path = entry.path, "/")) {
                                label = owner.getString(R.string.source_smb_movies, address + (path.startsWith("/") ? "" : "/") + path);
                            } else {
                                label = owner.getString(R.string.source_smb_movies, address);
                            }
                            // Each button binds its own SmbConfig, code 16, to openSmbSource, so a
                            // click opens exactly the connection named in the label.
                            linearLayout.addView(DialogUi.createPrimaryButton(dialogUi, dialog, label, new MultiActionCallback(openSmbSource, entry, 16)));
                        }
                    }
                    ArrayList webDavHistory = appSettings.getWebdavHistory();
                    // The WebDAV side mirrors SMB. A null or blank URL adds no active entry, while
                    // a null user, password or path becomes an empty string.
                    String activeUrl = appSettings.getWebdavUrl();
                    String webDavUser = appSettings.getWebdavUser();
                    if (webDavUser == null) {
                        webDavUser = "";
                    }
                    String webDavPassword = appSettings.getWebdavPassword();
                    if (webDavPassword == null) {
                        webDavPassword = "";
                    }
                    String activeWebDavPath = appSettings.prefs.getString(appSettings.keyWebdavPath, null);
                    if (activeWebDavPath == null) {
                        activeWebDavPath = "";
                    }
                    SupportLogger supportLogger2 = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        int size = webDavHistory.size();
                        SupportLogger.log('D', "DASH_DEBUG_DIALOG", StringConcat.builder("[PlaylistSource] WebDAV activeUrl='", activeUrl, "' activePath='", activeWebDavPath, "' history.size=").append(size).toString());
                    }
                    ArrayList webDavEntries = new ArrayList<>();
                    if (activeUrl != null && !StringUtils2.isBlank(activeUrl)) {
                        webDavEntries.add(new WebDavConfig(activeUrl, webDavUser, webDavPassword, activeWebDavPath));
                    }
                    webDavLoop:
                    for (WebDavConfig source : (ArrayList<WebDavConfig>) webDavHistory) {
                        // Duplicates are detected by url and path, as with SMB, so the active
                        // entry's credentials win here too.
                        if (!webDavEntries.isEmpty()) {
                            for (WebDavConfig existing : (ArrayList<WebDavConfig>) webDavEntries) {
                                if (StringUtils.areEqual(existing.url, source.url) && StringUtils.areEqual(existing.path, source.path)) {
                                    continue webDavLoop;
                                }
                            }
                        }
                        webDavEntries.add(source);
                    }
                    if (webDavEntries.isEmpty()) {
                        // The WebDAV placeholder uses NotSetupErrorAction with code 1, which tells
                        // it apart from the SMB placeholder above.
                        linearLayout.addView(DialogUi.createButton(dialogUi, dialog, owner.getString(R.string.source_webdav_setup), owner.getColor(R.color.text_disabled), new NotSetupErrorAction(dialogUi, 1)));
                    } else {
                        for (WebDavConfig source : (ArrayList<WebDavConfig>) webDavEntries) {
                            String withoutScheme = StringMatcher.replace(StringMatcher.replace(source.url, "https://", "", false), "http://", "", false);
                            String host = StringUtils2.substringBefore(withoutScheme, "/", withoutScheme);
                            String path = source.path;
                            linearLayout.addView(DialogUi.createPrimaryButton(dialogUi, dialog,
                                    !StringUtils2.isBlank(path) && !path.equals("/")
                                    ? owner.getString(R.string.source_webdav_movies, host.concat(path))
                                    : owner.getString(R.string.source_webdav_movies, host), new MultiActionCallback(openWebDavSource, source, 17)));
                        }
                    }
                    // The scroll wrapper is sized to 85% of the screen height. On a screen 1080 px
                    // tall that is 918 px.
                    int fixedHeight = (int) (owner.getResources().getDisplayMetrics().heightPixels * 0.85);
                    SourceDialogs$showPlaylistSourceDialog$scrollWrapper$1 scrollView = new SourceDialogs$showPlaylistSourceDialog$scrollWrapper$1(fixedHeight, owner);
                    scrollView.setFillViewport(false);
                    scrollView.setFocusable(false);
                    scrollView.setFocusableInTouchMode(false);
                    // 262144 is FOCUS_AFTER_DESCENDANTS, so D-pad focus goes to the buttons, and
                    // the wrapper, which is also not focusable itself, only receives focus if none
                    // of them takes it.
                    scrollView.setDescendantFocusability(262144);
                    scrollView.setSmoothScrollingEnabled(true);
                    // The rounded background moves from the inner layout to the scroll wrapper, so
                    // it frames the whole scrolling area and is drawn only once.
                    scrollView.setBackground(linearLayout.getBackground());
                    linearLayout.setBackground(null);
                    // The inner layout fills the width (-1, MATCH_PARENT) and wraps its height
                    // (-2, WRAP_CONTENT), which lets it grow taller than the wrapper and scroll.
                    scrollView.addView(linearLayout, new FrameLayout.LayoutParams(-1, -2));
                    dialog.setContentView(scrollView);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        DisplayMetrics displayMetrics = window.getContext().getResources().getDisplayMetrics();
                        // The width is 45% of the screen width with a floor of 650 px. A screen
                        // 1920 px wide gives 864 px, while one 1280 px wide gives 576 px, which is
                        // raised to 650.
                        int scaledWidth = (int) (displayMetrics.widthPixels * 0.45);
                        int width = scaledWidth < 650 ? 650 : scaledWidth;
                        int maxHeight = (int) (displayMetrics.heightPixels * 0.88);
                        window.setLayout(width, -2);
                        // The 88% height limit is handed to DeferredAction2, posted to the decor
                        // view, so it runs on a later main-thread turn after the layout set just
                        // above.
                        window.getDecorView().post(new DeferredAction2(window, maxHeight, 7));
                        window.setGravity(17);
                        // The transparent window background leaves only the rounded drawable
                        // visible, and flag 2, FLAG_DIM_BEHIND, with amount 0.8 darkens the screen
                        // behind the dialog.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        window.addFlags(2);
                        window.setDimAmount(0.8f);
                    }
                    DialogUtils.showSafely(dialog);
                    return UnitValue.INSTANCE;
                }
                case 17:
                    this.activity.playlistRepository.showSourceDialog(null);
                    return UnitValue.INSTANCE;
                case 18: {
                    PlaylistSettingsController playlistRepository = this.activity.currentProfile;
                    Context context = playlistRepository.activity;
                    // The toast is shown before the coroutine starts, so the user sees it right
                    // away even though the refresh itself runs on IO.
                    ToastUtils.show(context, context.getString(R.string.epg_update_wird_ausgef_hrt));
                    // This coroutine is launched in the controller's coroutineScope rather than
                    // the activity's lifecycle scope, and it is given the activity's viewModel.
                    kotlinx.coroutines.BuildersKt.launch(playlistRepository.coroutineScope, kotlinx.coroutines.Dispatchers.getIO(),
                            kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new EpgRefreshCoroutine2(this.activity.viewModel).run(cont));
                    return UnitValue.INSTANCE;
                }
                case 19: {
                    MainActivity mainActivity = this.activity;
                    // getPackageInfo declares a checked NameNotFoundException. If it is thrown, it
                    // leaves invoke through the catch at the end of the method.
                    PackageInfo packageInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
                    EpgLoader epgLoader = mainActivity.epgLoader;
                    String versionName = packageInfo.versionName;
                    // A null versionName falls back to "1.0", and the result is formatted into the
                    // licence text.
                    String appVersion = versionName != null ? versionName : version;
                    DialogFactory dialogFactory = new DialogFactory(mainActivity, false);
                    ThemeProvider themeProvider = ThemeManager.PROVIDER;
                    Context context = dialogFactory.context;
                    ThemeManager themeManager = themeProvider.forContext(context);
                    Dialog dialog = DialogUtils.createDialog(context, 1);
                    LinearLayout linearLayout = DialogUtils.createLinearLayout(context, 1, 1);
                    linearLayout.setPadding(DialogUtils.paddingPx(linearLayout, R.dimen.padding_lg), DialogUtils.paddingPx(linearLayout, R.dimen.padding_md), DialogUtils.paddingPx(linearLayout, R.dimen.padding_lg), linearLayout.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(-16777216);
                    gradientDrawable.setCornerRadius(32.0f);
                    gradientDrawable.setStroke(2, themeManager.getCurrentTheme().strokeColor);
                    linearLayout.setBackground(gradientDrawable);
                    TextView titleView = new TextView(context);
                    DialogUtils.styleText(titleView, DialogUtils.bindText(themeManager, titleView, R.string.settings_about_licenses).accent, R.dimen.text_title_s, 0);
                    Typeface typeface = Typeface.DEFAULT_BOLD;
                    titleView.setPadding(0, 0, 0, DialogUtils.styleTitle(titleView, typeface, 17, R.dimen.spacing_xs));
                    linearLayout.addView(titleView);
                    ScrollView scrollView = new ScrollView(context);
                    // The scroll area is 350 px high. Its weight of 1 lets it take any vertical
                    // space left over in the column.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, 350);
                    layoutParams.weight = 1.0f;
                    scrollView.setLayoutParams(layoutParams);
                    scrollView.setPadding(0, 0, 0, 16);
                    String licenseText = context.getString(R.string.license_text_format, appVersion);
                    TextView licenseView = new TextView(context);
                    licenseView.setText(licenseText);
                    DialogUtils.styleText(licenseView, themeManager.getCurrentTheme().textSecondary, R.dimen.text_s, 0);
                    licenseView.setLineSpacing(0.0f, 1.2f);
                    scrollView.addView(licenseView);
                    linearLayout.addView(scrollView);
                    TextView closeButton = new TextView(context);
                    closeButton.setTextColor(DialogUtils.bindText(themeManager, closeButton, R.string.schliessen).accent);
                    closeButton.setTextSize(0, closeButton.getContext().getResources().getDimension(R.dimen.text_body_s));
                    closeButton.setTypeface(typeface);
                    closeButton.setGravity(17);
                    DialogUtils.setButtonPadding(closeButton, R.dimen.padding_xs, closeButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md), DialogUtils.dimensionPx(closeButton, R.dimen.padding_xs), DialogUtils.dimensionPx(closeButton, R.dimen.padding_md));
                    closeButton.setFocusable(true);
                    closeButton.setClickable(true);
                    closeButton.setBackground(themeManager.getOverlaySelector(closeButton.getContext()));
                    // The close button is the only way out that the layout itself offers, and
                    // DismissClickListener2 receives the dialog for that purpose.
                    closeButton.setOnClickListener(new DismissClickListener2(dialog, 18));
                    linearLayout.addView(closeButton);
                    dialog.setContentView(linearLayout);
                    ViewModelResolver.resizeDialog(dialog, 0.6, 800);
                    DialogUtils.showSafely(dialog);
                    // Focus is requested after the dialog is shown, so D-pad navigation starts on
                    // the close button.
                    closeButton.requestFocus();
                    return UnitValue.INSTANCE;
                }
                case 20: {
                    MainActivity mainActivity = this.activity;
                    // Builds the device information dialog. It shows the device id and saved
                    // token, the app version, a switch for support logging with an export button
                    // and a status line, a button to check for updates and a close button.
                    String deviceId = ActivationStore.getDeviceId(mainActivity);
                    // The token is read from the "saved_token" key with a null default, and a
                    // missing token is displayed as the nicht_verfuegbar string.
                    String token = ActivationStore.getPreferences(mainActivity).getString("saved_token", null);
                    if (token == null) {
                        token = mainActivity.getString(R.string.nicht_verfuegbar);
                    }
                    String versionName = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName;
                    if (versionName != null) {
                        version = versionName;
                    }
                    EpgLoader epgLoader = mainActivity.epgLoader;
                    MainActivityAction checkUpdates = new MainActivityAction(9, mainActivity);
                    DialogFactory dialogFactory = new DialogFactory(mainActivity, false);
                    ThemeProvider themeProvider = ThemeManager.PROVIDER;
                    Context context = dialogFactory.context;
                    ThemeManager themeManager = themeProvider.forContext(context);
                    Dialog dialog = DialogUtils.createDialog(context, 1);
                    LinearLayout linearLayout = DialogUtils.createLinearLayout(context, 1, 1);
                    linearLayout.setPadding(DialogUtils.paddingPx(linearLayout, R.dimen.padding_lg), DialogUtils.paddingPx(linearLayout, R.dimen.padding_md), DialogUtils.paddingPx(linearLayout, R.dimen.padding_lg), linearLayout.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(-16777216);
                    gradientDrawable.setCornerRadius(32.0f);
                    gradientDrawable.setStroke(2, themeManager.getCurrentTheme().strokeColor);
                    linearLayout.setBackground(gradientDrawable);
                    TextView titleView = new TextView(context);
                    DialogUtils.styleText(titleView, DialogUtils.bindText(themeManager, titleView, R.string.geraete_informationen).accent, R.dimen.text_title_s, 0);
                    Typeface typeface = Typeface.DEFAULT_BOLD;
                    titleView.setPadding(0, 0, 0, DialogUtils.styleTitle(titleView, typeface, 17, R.dimen.spacing_sm));
                    TextView infoView = DialogUtils.addAndCreate(linearLayout, titleView, context);
                    infoView.setText(infoView.getContext().getString(R.string.device_info_msg, deviceId, token));
                    infoView.setPadding(0, 0, 0,
                            DialogUtils.styleBody(infoView, themeManager.getCurrentTheme().textPrimary, R.dimen.text_body_l, 0, 17)
                            .getDimensionPixelSize(R.dimen.spacing_xs));
                    infoView.setLineSpacing(0.0f, 1.2f);
                    // The text is made selectable so that the device id and token can be copied
                    // from the dialog.
                    infoView.setTextIsSelectable(true);
                    linearLayout.addView(infoView);
                    TextView versionView = new TextView(context);
                    versionView.setText("App Version: ".concat(version));
                    versionView.setPadding(0, 0, 0,
                            DialogUtils.styleBody(versionView, themeManager.getCurrentTheme().textSecondary, R.dimen.text_body_s, 0, 17)
                            .getDimensionPixelSize(R.dimen.spacing_md));
                    linearLayout.addView(versionView);
                    // A new AppSettings is created for this dialog. Both the switch's initial
                    // state and the visibility of the export button are read from its prefs.
                    AppSettings settings = new AppSettings(context);
                    SwitchCompat switchCompat = new SwitchCompat(context);
                    switchCompat.setText(switchCompat.getContext().getString(R.string.support_log_toggle));
                    switchCompat.setTextColor(themeManager.getCurrentTheme().textPrimary);
                    switchCompat.setTextSize(0, switchCompat.getContext().getResources().getDimension(R.dimen.text_body_s));
                    SharedPreferences preferences = settings.prefs;
                    String supportLogKey = settings.keySupportLoggingEnabled;
                    // Support logging defaults to off when the key has never been written.
                    switchCompat.setChecked(preferences.getBoolean(supportLogKey, false));
                    switchCompat.setFocusable(true);
                    int[] thumbColors = new int[2];
                    // A ColorStateList picks the first state set that matches. The checked state
                    // gets the accent color, and {-state_checked} matches the unchecked state,
                    // which gets text_secondary.
                    int[][] thumbStates = {{android.R.attr.state_checked}, {-android.R.attr.state_checked}};
                    ThemeColors thumbScheme = themeManager.getCurrentTheme();
                    int thumbOffColor = switchCompat.getContext().getColor(R.color.text_secondary);
                    thumbColors[0] = thumbScheme.accent;
                    thumbColors[1] = thumbOffColor;
                    switchCompat.setThumbTintList(new ColorStateList(thumbStates, thumbColors));
                    int[] trackColors = new int[2];
                    int[][] trackStates = {{android.R.attr.state_checked}, {-android.R.attr.state_checked}};
                    ThemeColors trackScheme = themeManager.getCurrentTheme();
                    int trackOffColor = switchCompat.getContext().getColor(R.color.stroke_border);
                    // The track follows the same rule as the thumb: trackAccentColor when checked
                    // and stroke_border when unchecked.
                    trackColors[0] = trackScheme.trackAccentColor;
                    trackColors[1] = trackOffColor;
                    switchCompat.setTrackTintList(new ColorStateList(trackStates, trackColors));
                    ViewGroup.MarginLayoutParams switchParams = new LinearLayout.LayoutParams(-1, -2);
                    switchParams.setMargins(0, 0, 0,
                            switchCompat.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_xs));
                    switchCompat.setLayoutParams(switchParams);
                    TextView hintView = new TextView(context);
                    hintView.setTextColor(DialogUtils.bindText(themeManager, hintView, R.string.support_log_hint).textSecondary);
                    hintView.setTextSize(0, hintView.getContext().getResources().getDimension(R.dimen.text_body_s));
                    hintView.setGravity(17);
                    hintView.setLineSpacing(0.0f, 1.15f);
                    hintView.setPadding(0, 0, 0,
                            hintView.getContext().getResources().getDimensionPixelSize(R.dimen.spacing_sm));
                    TextView exportButton = new TextView(context);
                    exportButton.setTextColor(DialogUtils.bindText(themeManager, exportButton, R.string.support_log_export).textPrimary);
                    exportButton.setTextSize(0, exportButton.getContext().getResources().getDimension(R.dimen.text_body_s));
                    exportButton.setTypeface(typeface);
                    exportButton.setGravity(17);
                    DialogUtils.setButtonPadding(exportButton, R.dimen.padding_sm,
                            exportButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md),
                            DialogUtils.dimensionPx(exportButton, R.dimen.padding_sm), DialogUtils.dimensionPx(exportButton, R.dimen.padding_md));
                    exportButton.setFocusable(true);
                    exportButton.setClickable(true);
                    // Visibility 0 is VISIBLE and 8 is GONE, so the export button appears only
                    // when logging is already enabled as the dialog is built.
                    exportButton.setVisibility(preferences.getBoolean(supportLogKey, false) ? 0 : 8);
                    ViewGroup.MarginLayoutParams exportParams = new LinearLayout.LayoutParams(-1, -2);
                    exportParams.setMargins(0, 0, 0, DialogUtils.dimensionPx(exportButton, R.dimen.spacing_md));
                    exportButton.setLayoutParams(exportParams);
                    GradientDrawable exportBackground = new GradientDrawable();
                    exportBackground.setColor(themeManager.getCurrentTheme().accentBackground);
                    exportBackground.setCornerRadius(8.0f);
                    exportBackground.setStroke(2, themeManager.getCurrentTheme().strokeColor);
                    exportButton.setBackground(exportBackground);
                    exportButton.setOnFocusChangeListener(new FocusListener(themeManager, 4));
                    TextView statusView = new TextView(context);
                    statusView.setTextSize(0, statusView.getContext().getResources().getDimension(R.dimen.text_body_s));
                    statusView.setGravity(17);
                    statusView.setLineSpacing(0.0f, 1.15f);
                    // The status line starts out GONE and takes no space until something makes it
                    // visible.
                    statusView.setVisibility(8);
                    statusView.setPadding(statusView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_sm),
                            DialogUtils.dimensionPx(statusView, R.dimen.padding_xs), DialogUtils.dimensionPx(statusView, R.dimen.padding_sm),
                            statusView.getContext().getResources().getDimensionPixelSize(R.dimen.padding_xs));
                    ViewGroup.MarginLayoutParams statusParams = new LinearLayout.LayoutParams(-1, -2);
                    statusParams.setMargins(0, 0, 0, DialogUtils.dimensionPx(statusView, R.dimen.spacing_md));
                    statusView.setLayoutParams(statusParams);
                    // The export listener receives the device id, the version text and the status
                    // view, so those values are fixed when the dialog is built.
                    exportButton.setOnClickListener(new DialogActionListener(dialogFactory, deviceId, version, statusView, themeManager, 3));
                    // The toggle listener receives the export button, the status view, the
                    // settings object and the switch itself, so changes to the switch can reach
                    // all of them.
                    switchCompat.setOnCheckedChangeListener(new SupportToggleListener(exportButton, statusView, settings, switchCompat));
                    // Children are added in this order: switch, hint, export button, status line.
                    // The update button and the close button come after them.
                    linearLayout.addView(switchCompat);
                    linearLayout.addView(hintView);
                    linearLayout.addView(exportButton);
                    linearLayout.addView(statusView);
                    TextView updateButton = new TextView(context);
                    updateButton.setTextColor(DialogUtils.bindText(themeManager, updateButton, R.string.auf_updates_pruefen).textPrimary);
                    updateButton.setTextSize(0, updateButton.getContext().getResources().getDimension(R.dimen.text_body_s));
                    updateButton.setTypeface(typeface);
                    updateButton.setGravity(17);
                    DialogUtils.setButtonPadding(updateButton, R.dimen.padding_sm,
                            updateButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md),
                            DialogUtils.dimensionPx(updateButton, R.dimen.padding_sm), DialogUtils.dimensionPx(updateButton, R.dimen.padding_md));
                    updateButton.setFocusable(true);
                    updateButton.setClickable(true);
                    ViewGroup.MarginLayoutParams updateParams = new LinearLayout.LayoutParams(-1, -2);
                    updateParams.setMargins(0, 0, 0, DialogUtils.dimensionPx(updateButton, R.dimen.spacing_sm));
                    updateButton.setLayoutParams(updateParams);
                    GradientDrawable updateBackground = new GradientDrawable();
                    updateBackground.setColor(themeManager.getCurrentTheme().accentBackground);
                    updateBackground.setCornerRadius(8.0f);
                    updateBackground.setStroke(2, themeManager.getCurrentTheme().strokeColor);
                    updateButton.setBackground(updateBackground);
                    updateButton.setOnFocusChangeListener(new FocusListener(themeManager, 5));
                    // DialogClickListener receives both the dialog and the checkUpdates action,
                    // code 28, so the update check is tied to this dialog.
                    updateButton.setOnClickListener(new DialogClickListener(dialog, checkUpdates, 28));
                    TextView closeButton = DialogUtils.addAndCreate(linearLayout, updateButton, context);
                    closeButton.setTextColor(DialogUtils.bindText(themeManager, closeButton, R.string.schliessen).accent);
                    closeButton.setTextSize(0, closeButton.getContext().getResources().getDimension(R.dimen.text_body_s));
                    closeButton.setTypeface(typeface);
                    closeButton.setGravity(17);
                    DialogUtils.setButtonPadding(closeButton, R.dimen.padding_xs,
                            closeButton.getContext().getResources().getDimensionPixelSize(R.dimen.padding_md),
                            DialogUtils.dimensionPx(closeButton, R.dimen.padding_xs), DialogUtils.dimensionPx(closeButton, R.dimen.padding_md));
                    closeButton.setFocusable(true);
                    closeButton.setClickable(true);
                    closeButton.setBackground(themeManager.getOverlaySelector(closeButton.getContext()));
                    // The close button uses DismissClickListener2 with code 20, while the licences
                    // dialog in case 19 uses code 18.
                    closeButton.setOnClickListener(new DismissClickListener2(dialog, 20));
                    linearLayout.addView(closeButton);
                    ScrollView scrollView = new ScrollView(context);
                    scrollView.setFillViewport(true);
                    // Mode 1 is OVER_SCROLL_IF_CONTENT_SCROLLS, so the overscroll effect appears
                    // only when the content is taller than the view.
                    scrollView.setOverScrollMode(1);
                    scrollView.setVerticalScrollBarEnabled(true);
                    scrollView.addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));
                    dialog.setContentView(scrollView);
                    // resizeDialog runs before the height check, and the width that check reads
                    // from the window attributes is the one set at this point.
                    ViewModelResolver.resizeDialog(dialog, 0.45, 650);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // Cap the dialog height when the content is taller than the screen allows.
                        int maxHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.85);
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        // The content is measured at exactly the window width (1073741824,
                        // EXACTLY) and at most maxHeight (Integer.MIN_VALUE, AT_MOST). On a screen
                        // 1080 px tall, maxHeight is 918 px.
                        scrollView.measure(View.MeasureSpec.makeMeasureSpec(attributes.width, 1073741824),
                                View.MeasureSpec.makeMeasureSpec(maxHeight, Integer.MIN_VALUE));
                        // Only content that reaches the cap fixes the window height at maxHeight.
                        // Shorter content keeps the height resizeDialog gave it.
                        if (scrollView.getMeasuredHeight() >= maxHeight) {
                            window.setLayout(attributes.width, maxHeight);
                        }
                    }
                    DialogUtils.showSafely(dialog);
                    // The update button gets initial focus, not the close button as in case 19.
                    updateButton.requestFocus();
                    return UnitValue.INSTANCE;
                }
                case 21:
                    return buildBackupOptions();
                // The EPG panel was opened: its EPG source rows are reloaded.
                case 12:
                    this.activity.currentProfile.refreshEpgList();
                    return UnitValue.INSTANCE;
                // Kids-mode item while the mode is off: groups must be allowed first, then the PIN.
                case 22:
                    KidsModeGroupCheckCoroutineKt.startKidsModeActivation(this.activity);
                    return UnitValue.INSTANCE;
                case 23: {
                    MainActivity mainActivity = this.activity;
                    // Case 23 applies only the card backgrounds, widget theme and settings
                    // backgrounds, which is a subset of case 5 with no reload of lists or
                    // settings.
                    UiUtils.applyCardBackgrounds(mainActivity.binding, mainActivity);
                    UiUtils.applyWidgetTheme(mainActivity.binding, mainActivity);
                    mainActivity.settingsScreen.applyBackgrounds();
                    return UnitValue.INSTANCE;
                }
                case 24:
                    return onRenameChanged();
                case 25:
                    return onEditorSaved();
                case 26:
                    return onPlaylistOrderChanged();
                case 27:
                    return onPlaylistChanged();
                case 28:
                    // Case 28 is a single call to refreshContent.
                    this.activity.refreshContent();
                    return UnitValue.INSTANCE;
                // Any actionId without its own case lands here, including 4 and 11, as well as
                // negative ids and ids above 28.
                default: {
                    SupportLogger supportLogger = SupportLogger.INSTANCE;
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_REMOTE", "[onRecordingsChanged] Callback gefeuert!");
                    }
                    MainActivity mainActivity = this.activity;
                    // The group cache is invalidated before loadGroups2, so the reload cannot
                    // reuse the old groups.
                    ChannelRepositoryPreloadKt.invalidateGroupCache(mainActivity.viewModel);
                    try {
                        // A failure in loadGroups2 is swallowed, so the posted task below still
                        // runs.
                        mainActivity.groupListManager.loadGroups2(-1, false, false);
                    } catch (Throwable unused) {
                    }
                    // BackgroundTask2 with code 4 is posted to the main handler, so it runs after
                    // this call returns.
                    MainThreadRegistry.mainHandler.post(new BackgroundTask2(4));
                    return UnitValue.INSTANCE;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword is only there so the compiler
            // sees that the branch ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (e.g. from getPackageInfo) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast checks nothing and the original Throwable is thrown
        // as it is. At the call site T is inferred as RuntimeException, so invoke needs no throws
        // clause.
        throw (T) thrown;
    }
}
