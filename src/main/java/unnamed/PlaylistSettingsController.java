package unnamed;

import android.os.Handler;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.drasatix.player.MainActivity;
import com.drasatix.player.database.AppDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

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

    // State of the add/edit form.
    public boolean xtreamMode;
    public boolean stalkerMode;
    public boolean tvheadendMode;
    public boolean isNewPlaylist;
    public PlaylistEntity editedPlaylist;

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
}
