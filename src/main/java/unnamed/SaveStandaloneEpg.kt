package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PlaylistSettingsController.saveStandaloneEpg(
    existingId: Long?,
    name: String,
    epgUrl: String,
    interval: Int,
    offset: Int,
    onComplete: () -> Unit,
) {
    try {
        // Editing keeps the row's existing EPG id; a new row, or one not found, gets a
        // timestamp-based id.
        val epgId = existingId?.let { database.playlistDao().getPlaylistById(it)?.url }
            ?: ("standalone_epg_${System.currentTimeMillis()}")
        val existing = existingId?.let { database.playlistDao().getPlaylistById(it) }
        // Fields this form does not edit are copied from the stored row, so saving does not reset
        // them. The "standalone_epg_" url marks the row as an EPG source; its EPG serves all
        // channels (isEpgCombined), as the remote API's createStandaloneEpg stores it.
        val entity = PlaylistEntity(
            existingId ?: 0L, name, epgId, 0, existing?.username, existing?.password,
            epgUrl, interval, true, offset, false, false,
            existing?.playlistSyncIntervalHours ?: 0f, existing?.lastUpdated ?: System.currentTimeMillis(),
            false, true, existing?.allowedKidsGroups, existing?.categoryFilter,
            existing?.includeLive ?: false, existing?.includeVod ?: false, existing?.vpnProfileId,
            existing?.hiddenGroups, false, false,
        )
        // Null or non-positive id means a new row, and the id that insert returns is used.
        val plId = if (existingId != null && existingId > 0) {
            database.playlistDao().update(entity); existingId
        } else { database.playlistDao().insert(entity) }
        if (SupportLogger.isActive()) SupportLogger.d("DASH_DEBUG_EPG",
            "[EPG-STANDALONE] Standalone-EPG gespeichert: id=$plId, name='$name', epgUrl='${epgUrl.take(80)}', interval=${interval}h")
        // Success and failure both end on the main thread and both pass onComplete.
        withContext(Dispatchers.Main) { scheduleEpgSyncCoroutine(plId, epgUrl, interval) { onComplete() } }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { showLoadError(e) { onComplete() } }
    }
}
