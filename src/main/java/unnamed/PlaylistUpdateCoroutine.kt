/*
 * Saves or updates a playlist through storePlaylist on the IO dispatcher and returns the result as
 * a Long. The flightKey entry in PlaylistSyncManager.parseInFlight is removed whether
 * storePlaylist returns normally or throws.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updatePlaylistSync(syncManager: PlaylistSyncManager, name: String, url: String, epgUrl: String, interval: Int, offset: Int, playlistInterval: Float, type: Int, username: String, password: String, existingId: Long?, isBackground: Boolean, categoryFilter: String, includeLive: Boolean, includeVod: Boolean, preferM3uLogos: Boolean, useProviderEpg: Boolean?, flightKey: String): Long {
    try {
        val await: Number = withContext(Dispatchers.IO) {
            storePlaylist(type, url, syncManager, existingId, name, includeLive, includeVod, categoryFilter, preferM3uLogos, isBackground, epgUrl, username, password, interval, offset, useProviderEpg, playlistInterval)
        }
        // storePlaylist yields a Number, and toLong drops any fractional part.
        return await.toLong()
    } finally {
        // The in-flight marker is released on success and on failure
        PlaylistSyncManager.parseInFlight.remove(flightKey)
    }
}
