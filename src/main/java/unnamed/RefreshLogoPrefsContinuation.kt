/*
 * Reads each playlist's logo flag into a map keyed by playlist id and passes it to RefreshLogosJob
 * on the main dispatcher. Any exception is caught and only logged, and only when SupportLogger is
 * active.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.refreshPlaylistLogoPreferences() {
    try {
        val rows = database!!.playlistDao().getAllPlaylists()
        val prefs = rows.associate { row -> row.id to row.isLogoEnabled }
        withContext(Dispatchers.Main) { RefreshLogosJob(prefs) }
    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG", LogUtils.concat("[LiveLogo] refreshPlaylistLogoPreferences fehlgeschlagen: ", e.message))
    }
}
