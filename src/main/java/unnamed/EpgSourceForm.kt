package unnamed

import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Save step of the EPG source form (PlaylistSettingsController.populateEpgForm): stores the EPG
 * URL, the user-set sync interval (hours), the EPG offset (hours) and the name on the playlist
 * and schedules its EPG sync; then, on the main thread, re-enables the save button and, when
 * stored, closes the form and reloads the EPG source list. Nothing is stored for a playlist that
 * is gone meanwhile.
 */
suspend fun PlaylistSettingsController.saveEpgSource(
    playlistId: Long,
    name: String,
    epgUrl: String,
    intervalHours: Int,
    offsetHours: Int,
    saveButton: TextView
) {
    val dao = database.playlistDao()
    val current = dao.getById(playlistId)
    if (current != null) {
        dao.update(current.copy(
            name = name.ifBlank { current.name },
            epgUrl = epgUrl,
            epgSyncIntervalHours = intervalHours,
            epgSyncIntervalUserSet = true,
            epgOffsetHours = offsetHours
        ))
        scheduleEpgSync(epgUrl, intervalHours, playlistId)
    }
    withContext(Dispatchers.Main) {
        ViewUpdateTask(saveButton, current != null, this@saveEpgSource, 0).run()
        if (current != null) refreshEpgList()
    }
}
