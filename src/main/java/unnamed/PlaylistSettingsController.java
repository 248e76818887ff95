package unnamed;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.recyclerview.widget.RecyclerView;

import com.drasatix.player.MainActivity;
import com.drasatix.player.database.AppDatabase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The playlist and EPG-source settings of MainActivity: the selected playlist, the add/edit form
 * state and the objects the playlist actions work with. The actions themselves live in the
 * extension functions and coroutine classes that take this controller (PlaylistListUpdater,
 * PlaylistActionHandler, FetchAndSavePlaylistCoroutine ...).
 */
public final class PlaylistSettingsController {
    public final MainActivity activity;
    /** The main screen's views (loading progress, preload overlay ...). */
    public final PlayerOverlayBinding viewBinding;
    public final AppDatabase database;
    public final PlaylistSyncManager channelRepository;
    /** Dialog host for the confirm dialogs of the playlist actions. */
    public final EpgLoader scope;
    /** The settings screen that holds the playlist and EPG source lists and forms. */
    public final SettingsScreen settingsDialog;
    /** The channel view model: group preloads, loading state, EPG match cache. */
    public final ChannelRepository settingsStore;
    /** The activity's lifecycle scope: playlist jobs end with the activity. */
    public final LifecycleCoroutineScope coroutineScope;
    public final Handler handler;
    public final AppSettings preferences;
    /** Stops the remote-control home server. */
    public final Function0<Unit> stopHomeServer;

    /** Id of the playlist that is switched on; -1 when none is. */
    public long selectedPlaylistId = -1L;
    /** Number of playlists the list shows; 0 means that there is none yet. */
    public int selectedIndex;
    /** Number of real (not standalone-EPG) playlists in the database. */
    public int realPlaylistCount;
    /** True while a playlist job runs, so that a second one is not started. */
    public boolean busy;
    /** True while a playlist added from the menu is being fetched and saved (addNetworkPlaylist). */
    public volatile boolean playlistAddInProgress;

    // State of the add/edit form.
    public boolean xtreamMode;
    public boolean stalkerMode;
    public boolean tvheadendMode;
    public boolean isNewPlaylist;
    public PlaylistEntity editedPlaylist;
    /**
     * Called after the playlists changed (true) with the id of a new playlist or null: the main
     * screen rebuilds its group list and reloads its channels.
     */
    public final Function2<Boolean, Long, Unit> notifier;

    public PlaylistSettingsController(MainActivity activity, PlayerOverlayBinding viewBinding, AppDatabase database, PlaylistSyncManager channelRepository, EpgLoader scope, SettingsScreen settingsDialog, ChannelRepository settingsStore, LifecycleCoroutineScope coroutineScope, Handler handler, AppSettings preferences, Function0<Unit> stopHomeServer) {
        this.activity = activity;
        this.viewBinding = viewBinding;
        this.database = database;
        this.channelRepository = channelRepository;
        this.scope = scope;
        this.settingsDialog = settingsDialog;
        this.settingsStore = settingsStore;
        this.coroutineScope = coroutineScope;
        this.handler = handler;
        this.preferences = preferences;
        this.stopHomeServer = stopHomeServer;
        // The playlist chosen last (saveLastChannel) is the one switched on after a start.
        this.selectedPlaylistId = preferences.getLastPlaylistId();
        this.notifier = (changed, playlistId) -> {
            if (changed) {
                activity.applyFiltersInstantly();
            }
            return Unit.INSTANCE;
        };
    }

    /** Reloads the playlist rows of the settings screen from the database. */
    public final void refreshPlaylistsList() {
        BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> RefreshChannelListKt.RefreshChannelList(this, viewBinding.settingsBinding.playlistsList, continuation));
    }

    /** Reloads the EPG source rows of the settings screen (rv_epg_sources) from the database. */
    public final void refreshEpgList() {
        final RecyclerView epgList = viewBinding.settingsBinding.epgSourcesList;
        BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> new FilterNonEmptyGroupsCoroutine(this, epgList).run(continuation));
    }

    /**
     * The deleted playlist was playing: the main screen drops the current group and reloads its
     * playlists and channels (on the main thread).
     */
    public final void deletePlaylistPlayback(long playlistId) {
        handler.post(activity::onPlaylistDeleted);
    }

    /** The row of the playlist with this id in the settings list, or null. */
    private PlaylistEntity findPlaylistRow(long id) {
        RecyclerView.Adapter adapter = viewBinding.settingsBinding.playlistsList.getAdapter();
        if (adapter instanceof PlaylistAdapter) {
            for (PlaylistEntity playlist : ((PlaylistAdapter) adapter).items) {
                if (playlist.id == id) {
                    return playlist;
                }
            }
        }
        return null;
    }

    /** Delete button of a playlist row: asks before the playlist is removed. */
    public final void deletePlaylist(long id) {
        PlaylistEntity playlist = findPlaylistRow(id);
        if (playlist != null) {
            new PlaylistActionHandler(this, 5).invoke(playlist);
        }
    }

    /** Moves a playlist row from fromIndex to toIndex and stores the new playlist order. */
    public final void reorderPlaylist(int toIndex, int fromIndex) {
        RecyclerView.Adapter adapter = viewBinding.settingsBinding.playlistsList.getAdapter();
        if (!(adapter instanceof PlaylistAdapter)) {
            return;
        }
        List<PlaylistEntity> rows = new ArrayList<>(((PlaylistAdapter) adapter).items);
        if (fromIndex < 0 || fromIndex >= rows.size() || toIndex < 0 || toIndex >= rows.size()) {
            return;
        }
        rows.add(toIndex, rows.remove(fromIndex));
        // The stored order holds the playlist ids as text (see AppSettings.getPlaylistSortOrder).
        List<String> order = new ArrayList<>(rows.size());
        for (PlaylistEntity playlist : rows) {
            order.add(String.valueOf(playlist.id));
        }
        new PlaylistActionHandler(this, 4).invoke(order);
    }

    /** Edit button of a playlist row: opens the playlist form for the playlist's type. */
    public final void showInputDialogForEdit(PlaylistEntity playlist) {
        new PlaylistActionHandler(this, 7).invoke(playlist);
    }

    /** Combine switch of a playlist row (PlaylistSyncToggle); playback falls back when the decombined playlist was playing. */
    public final void toggleGlobalState(PlaylistEntity playlist, boolean combined) {
        Channel current = activity.getCurrentChannel();
        boolean playbackAffected = !combined && current != null && current.playlistId == playlist.id;
        BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> new PlaylistSyncToggle(this, playlist, combined, playbackAffected).execute(continuation));
    }

    /** Refresh button of a playlist row: starts a forced sync of the playlist. */
    public final void launchDirectParsing(PlaylistEntity playlist) {
        activity.syncPlaylist(playlist);
    }

    /** Row focus: the focused playlist row is scrolled fully into view. */
    public final void expandSettingsPanel(View row, int position) {
        viewBinding.settingsBinding.playlistsList.smoothScrollToPosition(position);
    }

    /** Kids button of a playlist row: the picker of the groups the kids mode allows for it (RefreshGroupPicker.kt). */
    public final void showPlaylistSettingsDialog(long playlistId) {
        PlaylistEntity playlist = findPlaylistRow(playlistId);
        if (playlist != null) {
            BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> RefreshGroupPickerKt.refreshGroupPicker(this, playlist, continuation));
        }
    }

    /** Row click: makes the playlist the selected one (see PlaylistActionHandler kind 3). */
    public final void switchPlaylist(PlaylistEntity playlist) {
        new PlaylistActionHandler(this, 3).invoke(playlist);
    }

    /**
     * Status code of one request with the given method ("HEAD" or "GET") to url, with the
     * Authorization header when authHeader is not null. Redirects are followed; connection errors
     * are thrown to the caller.
     */
    public static int probeUrlStatusCode(URL url, String authHeader, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setInstanceFollowRedirects(true);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (authHeader != null) {
                connection.setRequestProperty("Authorization", authHeader);
            }
            return connection.getResponseCode();
        } finally {
            connection.disconnect();
        }
    }

    /** The selected playlist's id, -1 when none is selected. */
    public final long getCurrentPlaylistId() {
        return selectedPlaylistId;
    }

    /** Same as getCurrentPlaylistId (LoadGroupsContinuation's name for it). */
    public final long currentPlaylistId() {
        return selectedPlaylistId;
    }

    /** Starts the EPG sync of a playlist or EPG source now (PlaylistSyncManager.syncEpg, forced). */
    public final void scheduleEpgSync(String epgUrl, int intervalHours, long playlistId) {
        new PlaylistSyncManager(this.activity, this.database).syncEpg(playlistId, epgUrl, intervalHours, true, false);
    }

    /**
     * Opens the EPG source form (settings_epg_edit_form) for the playlist's EPG: name, EPG URL,
     * sync interval and offset (both in hours, as stored). Save needs a URL, stores the values and
     * starts the EPG sync (saveEpgSource, EpgSourceForm.kt); cancel only closes the form. Without a
     * playlist the form is empty and save adds a standalone EPG source (saveStandaloneEpg).
     */
    public final void populateEpgForm(PlaylistEntity playlist) {
        SettingsBinding b = this.viewBinding.settingsBinding;
        View root = b.rootLayout;
        android.widget.TextView title = root.findViewById(com.drasatix.player.R.id.tv_epg_edit_title);
        android.widget.EditText name = root.findViewById(com.drasatix.player.R.id.et_epge_name);
        android.widget.EditText url = root.findViewById(com.drasatix.player.R.id.et_epge_url);
        android.widget.EditText interval = root.findViewById(com.drasatix.player.R.id.et_epge_interval);
        android.widget.EditText offset = root.findViewById(com.drasatix.player.R.id.et_epge_offset);
        android.widget.TextView save = root.findViewById(com.drasatix.player.R.id.btn_epge_save);
        title.setText(playlist != null ? playlist.name : b.addEpgButton.getText());
        name.setText(playlist != null ? playlist.name : "");
        url.setText(playlist != null && playlist.epgUrl != null ? playlist.epgUrl : "");
        int shownInterval = playlist != null ? playlist.epgSyncIntervalHours : 24;
        int shownOffset = playlist != null ? playlist.epgOffsetHours : 0;
        interval.setText(String.valueOf(shownInterval));
        offset.setText(String.valueOf(shownOffset));
        root.findViewById(com.drasatix.player.R.id.btn_epge_cancel).setOnClickListener(v -> hideEpgEditForm());
        save.setOnClickListener(v -> {
            String urlText = url.getText().toString().trim();
            if (urlText.isEmpty()) {
                AppUtils3.showToast(this.activity, this.activity.getString(com.drasatix.player.R.string.keine_epg_url));
                return;
            }
            Integer hours = IntParser.parseIntOrNull(interval.getText().toString().trim());
            Integer offsetHours = IntParser.parseIntOrNull(offset.getText().toString().trim());
            String nameText = name.getText().toString().trim();
            int h = hours != null ? hours : shownInterval, o = offsetHours != null ? offsetHours : shownOffset;
            // The button stays disabled until the save step re-enables it (ViewUpdateTask kind 0,
            // kind 2 for a new standalone source, which is named after its URL when unnamed).
            save.setEnabled(false);
            save.setAlpha(0.5f);
            BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> playlist == null
                            ? SaveStandaloneEpgKt.saveStandaloneEpg(this, null, nameText.isEmpty() ? urlText : nameText, urlText, h, o,
                                    () -> { new ViewUpdateTask(save, true, this, 2).run(); return Unit.INSTANCE; }, continuation)
                            : EpgSourceFormKt.saveEpgSource(this, playlist.id, nameText, urlText, h, o, save, continuation));
        });
        b.epgMenu.setVisibility(View.GONE);
        b.epgEditForm.setVisibility(View.VISIBLE);
        url.requestFocus();
    }

    /** Closes the EPG source form: back to the EPG source list. */
    public final void hideEpgEditForm() {
        SettingsBinding b = this.viewBinding.settingsBinding;
        b.epgEditForm.setVisibility(View.GONE);
        b.epgMenu.setVisibility(View.VISIBLE);
        b.epgSourcesList.requestFocus();
    }

    /**
     * Opens the playlist form of the settings screen (settings_playlist_edit_form), for a new source
     * when playlist is null (the flags pick Xtream, Stalker/MAG or Tvheadend; none is M3U) or to
     * edit that playlist. The flags are kept as the form's mode. Save checks the name and the mode's
     * required fields, stores the source through addNetworkPlaylist (with the playlist's id when editing)
     * and closes the form; cancel only closes it.
     */
    public final void populatePlaylistForm(PlaylistEntity playlist, boolean xtream, boolean stalker, boolean tvheadend) {
        this.xtreamMode = xtream;
        this.stalkerMode = stalker;
        this.tvheadendMode = tvheadend;
        SettingsBinding b = this.viewBinding.settingsBinding;
        View root = b.rootLayout;
        android.widget.TextView title = root.findViewById(com.drasatix.player.R.id.tv_playlist_edit_title);
        android.widget.EditText name = root.findViewById(com.drasatix.player.R.id.et_pe_name);
        android.widget.EditText url = root.findViewById(com.drasatix.player.R.id.et_pe_url);
        android.widget.EditText user = root.findViewById(com.drasatix.player.R.id.et_pe_user);
        android.widget.EditText pass = root.findViewById(com.drasatix.player.R.id.et_pe_pass);
        android.widget.EditText epg = root.findViewById(com.drasatix.player.R.id.et_pe_epg);
        android.widget.EditText filter = root.findViewById(com.drasatix.player.R.id.et_pe_filter);
        android.widget.EditText playlistInterval = root.findViewById(com.drasatix.player.R.id.et_pe_playlist_interval);
        android.widget.EditText epgInterval = root.findViewById(com.drasatix.player.R.id.et_pe_interval);
        android.widget.EditText epgOffset = root.findViewById(com.drasatix.player.R.id.et_pe_offset);
        // M3U needs no account; a Stalker portal takes the MAC address in the user field.
        int userVisibility = xtream || stalker || tvheadend ? View.VISIBLE : View.GONE;
        int passVisibility = xtream || tvheadend ? View.VISIBLE : View.GONE;
        root.findViewById(com.drasatix.player.R.id.tv_pe_user_label).setVisibility(userVisibility);
        user.setVisibility(userVisibility);
        root.findViewById(com.drasatix.player.R.id.tv_pe_pass_label).setVisibility(passVisibility);
        pass.setVisibility(passVisibility);
        int source = xtream ? com.drasatix.player.R.string.source_xtream_api
                : stalker ? com.drasatix.player.R.string.source_stalker_mag
                : tvheadend ? com.drasatix.player.R.string.source_tvheadend
                : com.drasatix.player.R.string.source_m3u_internet;
        title.setText(playlist != null ? playlist.name : this.activity.getString(source));
        name.setText(playlist != null ? playlist.name : "");
        url.setText(playlist != null ? playlist.url : "");
        user.setText(playlist != null && playlist.username != null ? playlist.username : "");
        pass.setText(playlist != null && playlist.password != null ? playlist.password : "");
        epg.setText(playlist != null && playlist.epgUrl != null ? playlist.epgUrl : "");
        filter.setText(playlist != null && playlist.categoryFilter != null ? playlist.categoryFilter : "");
        playlistInterval.setText(String.valueOf(playlist != null ? playlist.playlistSyncIntervalHours : 24.0f));
        epgInterval.setText(String.valueOf(playlist != null ? playlist.epgSyncIntervalHours : 24));
        epgOffset.setText(String.valueOf(playlist != null ? playlist.epgOffsetHours : 0));
        b.peLiveSwitch.setChecked(playlist == null || playlist.includeLive);
        b.peVodSwitch.setChecked(playlist == null || playlist.includeVod);
        b.pePreferM3uLogosSwitch.setOnCheckedChangeListener(null);
        b.pePreferM3uLogosSwitch.setChecked(playlist != null && playlist.preferM3uLogos);
        // Editing a playlist, the logo switch takes effect at once (ToggleLiveLogoPreference.kt).
        if (playlist != null) {
            b.pePreferM3uLogosSwitch.setOnCheckedChangeListener((button, checked) -> BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> ToggleLiveLogoPreferenceKt.ToggleLiveLogoPreference(this, playlist.id, checked, continuation)));
        }
        b.peUseProviderEpgSwitch.setChecked(playlist != null && playlist.useProviderEpg);
        root.findViewById(com.drasatix.player.R.id.btn_pe_cancel).setOnClickListener(v -> hidePlaylistEditForm());
        root.findViewById(com.drasatix.player.R.id.btn_pe_save).setOnClickListener(v -> {
            String urlText = url.getText().toString().trim();
            String userText = user.getText().toString().trim();
            String passText = pass.getText().toString().trim();
            String nameText = name.getText().toString().trim();
            int error = 0;
            if (nameText.isEmpty()) {
                error = com.drasatix.player.R.string.name_und_url_pflicht;
            } else if (tvheadend && urlText.isEmpty()) {
                error = com.drasatix.player.R.string.error_tvh_empty;
            } else if (stalker && (urlText.isEmpty() || userText.isEmpty())) {
                error = com.drasatix.player.R.string.error_stalker_empty_fields;
            } else if (urlText.isEmpty()) {
                error = com.drasatix.player.R.string.error_xtream_empty;
            } else if (xtream && (userText.isEmpty() || passText.isEmpty())) {
                error = com.drasatix.player.R.string.error_xtream_credentials;
            }
            if (error != 0) {
                AppUtils3.showToast(this.activity, this.activity.getString(error));
                return;
            }
            String epgText = epg.getText().toString().trim();
            String filterText = filter.getText().toString().trim();
            Integer interval = IntParser.parseIntOrNull(epgInterval.getText().toString().trim());
            Integer offset = IntParser.parseIntOrNull(epgOffset.getText().toString().trim());
            // A comma is accepted as decimal separator, e.g. "1,5" hours.
            Float syncHours = NumberParsing.parseFloatOrNull(playlistInterval.getText().toString().trim().replace(',', '.'));
            int type = xtream ? 1 : stalker ? 2 : tvheadend ? 5 : 0;
            addPlaylist(this, nameText, urlText, epgText, interval != null ? interval : 24,
                    offset != null ? offset : 0, syncHours != null ? syncHours : 24.0f, type, userText.isEmpty() ? null : userText,
                    passText.isEmpty() ? null : passText, playlist != null ? Long.valueOf(playlist.id) : null,
                    filterText.isEmpty() ? null : filterText, b.peLiveSwitch.isChecked(), b.peVodSwitch.isChecked(),
                    b.pePreferM3uLogosSwitch.isChecked(), b.peUseProviderEpgSwitch.isChecked(), new ActivityCallback2(3, this.activity), 0);
            hidePlaylistEditForm();
        });
        b.playlistsMenu.setVisibility(View.GONE);
        b.playlistEditForm.setVisibility(View.VISIBLE);
        name.requestFocus();
    }

    /** Closes the playlist form: back to the playlist list. */
    public final void hidePlaylistEditForm() {
        SettingsBinding b = this.viewBinding.settingsBinding;
        b.playlistEditForm.setVisibility(View.GONE);
        b.playlistsMenu.setVisibility(View.VISIBLE);
        b.playlistsList.requestFocus();
    }

    /** Gives the preload overlay's skip button the theme's overlay selector and shows it. */
    public final void applySkipButtonTheme() {
        View skip = viewBinding.preloadSkipButton;
        skip.setBackground(ThemeManager.themeLock.forContext(activity).getOverlaySelector(activity));
        skip.setVisibility(View.VISIBLE);
    }

    /** Clears the loading flag and rebuilds the playlist list (see ResetLoadingState.kt). */
    public final void resetLoadingState() {
        ResetLoadingStateKt.resetLoadingState(this);
    }

    /** Java form of the suspend extension fallbackAfterRemoval (PlaylistFallback.kt). */
    public static Object fallbackAfterRemoval(PlaylistSettingsController controller, long playlistId, Continuation<? super Unit> continuation) {
        return PlaylistFallbackKt.fallbackAfterRemoval(controller, playlistId, continuation);
    }

    /**
     * Adds a network (SMB type 3 / WebDAV type 4) playlist through the playlist save pipeline
     * (FetchAndSavePlaylistCoroutine) and reports its Boolean outcome to onDone. Bits of mask
     * select the defaults of includeVod (8192: true) and preferM3uLogos (16384: false).
     */
    public static void addNetworkPlaylist(PlaylistSettingsController controller, String name, String url, String epgUrl, int epgInterval, int epgOffset, float playlistInterval, int type, String username, String password, Long existingId, String categoryFilter, boolean includeLive, boolean includeVod, boolean preferM3uLogos, ValueFunction onDone, int mask) {
        addPlaylist(controller, name, url, epgUrl, epgInterval, epgOffset, playlistInterval, type, username, password, existingId, categoryFilter, includeLive, includeVod, preferM3uLogos, null, onDone, mask);
    }

    /** As addNetworkPlaylist, with the form's provider-EPG switch (null keeps the stored choice). */
    public static void addPlaylist(PlaylistSettingsController controller, String name, String url, String epgUrl, int epgInterval, int epgOffset, float playlistInterval, int type, String username, String password, Long existingId, String categoryFilter, boolean includeLive, boolean includeVod, boolean preferM3uLogos, Boolean useProviderEpg, ValueFunction onDone, int mask) {
        boolean vod = (mask & 8192) != 0 ? true : includeVod;
        boolean m3uLogos = (mask & 16384) != 0 ? false : preferM3uLogos;
        controller.playlistAddInProgress = true;
        ValueFunction done = result -> {
            controller.playlistAddInProgress = false;
            return onDone != null ? onDone.invoke(result) : Unit.INSTANCE;
        };
        FetchAndSavePlaylistCoroutine job = new FetchAndSavePlaylistCoroutine(controller, name, url, epgUrl, epgInterval, epgOffset, playlistInterval, type, username, password, existingId, categoryFilter, includeLive, vod, m3uLogos, useProviderEpg, new kotlin.jvm.internal.Ref.BooleanRef(), done);
        BuildersKt.launch(controller.coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> job.run(continuation));
    }
}
