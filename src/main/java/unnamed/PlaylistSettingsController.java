package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import com.drasatix.player.MainActivity;
import com.drasatix.player.database.AppDatabase;

/**
 * The playlist and EPG-source settings of MainActivity: the selected playlist, the add/edit form
 * state and the objects the playlist actions work with. The actions themselves live in the
 * extension functions and coroutine classes that take this controller (PlaylistListUpdater,
 * PlaylistActionHandler, FetchAndSavePlaylistCoroutine ...).
 */
public final class PlaylistSettingsController {
    public final MainActivity activity;
    /** The activity's lifecycle scope: playlist jobs end with the activity. */
    public final LifecycleCoroutineScope coroutineScope;
    public final Handler handler;
    public final AppDatabase database;
    public final AppSettings preferences;
    /** Dialog host for the confirm dialogs of the playlist actions. */
    public final EpgLoader scope;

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

    public PlaylistSettingsController(MainActivity activity, AppDatabase database, AppSettings preferences, EpgLoader scope) {
        this.activity = activity;
        this.coroutineScope = LifecycleOwnerKt.getLifecycleScope(activity);
        this.handler = new Handler(Looper.getMainLooper());
        this.database = database;
        this.preferences = preferences;
        this.scope = scope;
    }
}
