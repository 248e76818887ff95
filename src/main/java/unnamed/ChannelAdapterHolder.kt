package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import com.drasatix.player.database.AppDatabase

/**
 * The main screen's playlist steps (MainActivity.playlistRepository, built by
 * MeshStartupCoroutine): the playlist list of the settings screen and the playlist source dialog.
 * The callbacks are the main screen's actions handed to it at construction.
 */
class ChannelAdapterHolder(
    val database: AppDatabase,
    val binding: PlayerOverlayBinding,
    val viewModel: ChannelRepository,
    val settings: AppSettings,
    val playlistSettings: PlaylistSettingsController,
    val scope: LifecycleCoroutineScope,
    val onPlayingChanged: (Long?) -> Unit,
    val onListChanged: () -> Unit,
    val onRecordToggle: () -> Unit,
    val onShowPlaylistSettings: () -> Unit,
    val onSyncPlaylist: (PlaylistEntity) -> Unit,
    val onPlayChannel: (Channel) -> Unit,
    val onEnterFullscreen: () -> Unit
) {
    /** Reloads the playlist rows of the settings screen from the database. */
    fun updatePlaylistAdapterList() {
        playlistSettings.refreshPlaylistsList()
    }

    /** Marks the selected playlist in the shown playlist rows again (e.g. after a theme change). */
    fun refreshSelection() {
        val adapter = binding.settingsBinding.playlistsList.adapter as? PlaylistAdapter ?: return
        adapter.selectedId = playlistSettings.selectedPlaylistId
        adapter.notifyDataSetChanged()
    }

    /**
     * Without a playlist (settings "add EPG", MainActionCallback kind 17): the empty EPG source
     * form, which adds a standalone EPG source. With one: that playlist's edit form.
     */
    fun showSourceDialog(playlist: PlaylistEntity?) {
        if (playlist == null) {
            playlistSettings.populateEpgForm(null)
        } else {
            playlistSettings.showInputDialogForEdit(playlist)
        }
    }
}
