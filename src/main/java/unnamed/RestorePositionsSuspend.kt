/*
 * Schedules an EPG sync for each stored playlist, skipping playlists whose name is null.
 */
package unnamed

private suspend fun restorePositionsSuspend(
    controller: PlaylistSettingsController
) {
    val database = controller.database
    val playlists = database.playlistDao().getAll()
    playlists.forEach { playlist ->
        val name = playlist.name ?: return@forEach
        controller.scheduleEpgSync(name, playlist.type, playlist.id)
    }
}
