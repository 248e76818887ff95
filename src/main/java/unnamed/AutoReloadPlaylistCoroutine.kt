/*
 * Re-parses one stored playlist at startup by passing its fields to the playlist sync manager, and
 * logs the start and the success. Any Throwable from the parse is logged with its class name and
 * message and is not rethrown.
 */
package unnamed

suspend fun autoReloadPlaylistCoroutine(streamPrewarmer: PrewarmManager, playlist: PlaylistEntity) {
    try {
        SupportLogger.d("DASH_DEBUG_AUTORELOAD", "[Startup] ▶ Direkter Auto-Reload START fuer Playlist ${playlist.id} '${playlist.name}'")
        // A null credentials value becomes an empty user agent. sequentialSwitching is fixed to
        // true, and every other argument comes straight from the playlist entity.
        streamPrewarmer.playlistSyncManager.parsePlaylistOnce(
            playlistName = playlist.name,
            playlistUrl = playlist.url,
            userAgent = playlist.credentials ?: "",
            type = playlist.type,
            credentialType = playlist.profile,
            hlsScraperPattern = playlist.ratio,
            group = playlist.group,
            playlistId = playlist.id,
            epgUrl = playlist.epgUrl,
            alphanumericLabel = playlist.label,
            label3 = playlist.label2,
            sequentialSwitching = true,
            debugEpgMatching = playlist.flagA,
            debugExportEpg = playlist.flagB,
            debugShowEpgMenu = playlist.flagC
        )
        SupportLogger.d("DASH_DEBUG_AUTORELOAD", "[Startup] ✅ Direkter Auto-Reload SUCCESS fuer Playlist ${playlist.id}")
    } catch (e: Throwable) {
        SupportLogger.e("DASH_DEBUG_AUTORELOAD", "[Startup] ✖ Direkter Auto-Reload FAILED fuer Playlist ${playlist.id}: ${e.javaClass.simpleName}: ${e.message}")
    }
}
