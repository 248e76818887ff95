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
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> PlaylistRowsLoaderKt.loadPlaylistRows(this, continuation));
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

    /** Combine switch of a playlist row (see PlaylistCombineToggle.kt). */
    public final void toggleGlobalState(PlaylistEntity playlist, boolean combined) {
        BuildersKt.launch(coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> PlaylistCombineToggleKt.toggleCombined(this, playlist, combined, continuation));
    }

    /** Refresh button of a playlist row: starts a forced sync of the playlist. */
    public final void launchDirectParsing(PlaylistEntity playlist) {
        activity.syncPlaylist(playlist);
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

    /** Schedules the EPG sync of a playlist or EPG source (PlaylistSyncManager.syncEpg). */
    public final void scheduleEpgSync(String epgUrl, int intervalHours, long playlistId) {
        new PlaylistSyncManager(this.activity, this.database).syncEpg(playlistId, epgUrl, intervalHours, false, false);
    }

    /** Closes the EPG source form: back to the EPG source list. */
    public final void hideEpgEditForm() {
        SettingsBinding b = this.viewBinding.settingsBinding;
        b.epgEditForm.setVisibility(View.GONE);
        b.epgMenu.setVisibility(View.VISIBLE);
        b.epgSourcesList.requestFocus();
    }

    /** Closes the playlist form: back to the playlist list. */
    public final void hidePlaylistEditForm() {
        SettingsBinding b = this.viewBinding.settingsBinding;
        b.playlistEditForm.setVisibility(View.GONE);
        b.playlistsMenu.setVisibility(View.VISIBLE);
        b.playlistsList.requestFocus();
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
        boolean vod = (mask & 8192) != 0 ? true : includeVod;
        boolean m3uLogos = (mask & 16384) != 0 ? false : preferM3uLogos;
        controller.playlistAddInProgress = true;
        ValueFunction done = result -> {
            controller.playlistAddInProgress = false;
            return onDone != null ? onDone.invoke(result) : Unit.INSTANCE;
        };
        FetchAndSavePlaylistCoroutine job = new FetchAndSavePlaylistCoroutine(controller, name, url, epgUrl, epgInterval, epgOffset, playlistInterval, type, username, password, existingId, categoryFilter, includeLive, vod, m3uLogos, null, new kotlin.jvm.internal.Ref.BooleanRef(), done);
        BuildersKt.launch(controller.coroutineScope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (Function2<CoroutineScope, Continuation<? super Unit>, Object>) (scope, continuation) -> job.run(continuation));
    }
}
