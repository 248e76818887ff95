package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UpdatePlaylistProfile(
    private val playlist: PlaylistEntity,
    private val profileId: String?,
    private val controller: PlaylistSettingsController
) : suspend () -> Unit {

    override suspend fun invoke() {
        // The notifier runs only after the write returns, and a throwing write skips it.
        // profileId is the VPN profile assigned to the playlist; every other field is kept (mask: all
        // bits but vpnProfileId's, 1048576).
        controller.database.playlistDao().updatePlaylist(PlaylistEntity.copy(playlist, 0L, null, null, 0, null, null, null, 0, false, 0, false, false, 0f, false, false, null, null, false, false, profileId, null, false, false, 1048576.inv()))
        withContext(Dispatchers.Main) { VpnProfileSavedNotifier(controller.activity).run() }
    }
}
