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
        val epgId = existingId?.let { database.playlistDao().getPlaylistById(it)?.epgId }
            ?: ("standalone_epg_${System.currentTimeMillis()}")
        val existing = existingId?.let { database.playlistDao().getPlaylistById(it) }
        // Fields this form does not edit are copied from the stored row, so saving does not reset
        // them.
        val entity = PlaylistEntity(
            id = existingId ?: 0L,
            name = name,
            epgId = epgId,
            position = existing?.position ?: 0,
            username = existing?.username,
            password = existing?.password,
            epgUrl = epgUrl,
            epgRefreshHours = interval,
            epgEnabled = true,
            epgTimeOffset = offset,
            hideEmptyChannels = false,
            false,
            refreshHours = existing?.refreshHours ?: 24f,
            standaloneEpgOnly = true,
            groupNames = existing?.groupNames,
            userAgent = existing?.userAgent,
            enabled = existing?.enabled ?: true,
            autoUpdate = existing?.autoUpdate ?: true,
            referer = existing?.referer,
            fallbackEpgUrl = existing?.fallbackEpgUrl,
            tvheadend = existing?.tvheadend ?: false,
            xtreamLive = existing?.xtreamLive ?: true,
        )
        // Null or non-positive id means a new row, and the id that insert returns is used.
        val plId = if (existingId != null && existingId > 0) {
            database.playlistDao().update(entity); existingId
        } else { database.playlistDao().insert(entity) }
        if (SupportLogger.isActive()) SupportLogger.d("DASH_DEBUG_EPG",
            "[EPG-STANDALONE] Standalone-EPG gespeichert: id=$plId, name='$name', epgUrl='${epgUrl.take(80)}', interval=${interval}h")
        // Success and failure both end on the main thread and both pass onComplete.
        withContext(Dispatchers.Main) { scheduleEpgSyncCoroutine(plId, epgUrl, interval, onComplete) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { showLoadErrorCoroutine(e, onComplete) }
    }
}
