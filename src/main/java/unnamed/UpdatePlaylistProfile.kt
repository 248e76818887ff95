package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdatePlaylistProfile(
    private val playlist: PlaylistEntity,
    private val profileId: String,
    private val controller: PlaylistSettingsController
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The notifier runs only after the write returns, and a throwing write skips it.
        controller.database.playlistDao().updatePlaylist(playlist.copy(profileId = profileId))
        withContext(Dispatchers.Main) { VpnProfileSavedNotifier(controller.activity).run() }
    }
}
