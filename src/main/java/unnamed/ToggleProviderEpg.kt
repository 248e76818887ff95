/*
 * Switches provider EPG for one playlist right away by saving the new flag. When the flag is
 * turned off, it also clears that playlist's stored and cached EPG. It may then enable deep
 * matching if no other type 1 or 2 playlist still uses provider EPG. Playback is then stopped
 * through PlaybackStopCoroutine on the main dispatcher. Any Exception is logged when SupportLogger
 * is active and otherwise swallowed.
 */
package unnamed

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Schaltet provider-EPG für eine Playlist live um.
 * Bei Deaktivierung wird auch der gespeicherte Portal-EPG gelöscht.
 */
internal class ToggleProviderEpg(
    private val controller: PlaylistSettingsController,
    private val playlistId: Long,
    private val isChecked: Boolean
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            val playlist = controller.database.playlistDao().getPlaylistById(playlistId) ?: return
            // If the flag already matches, nothing happens: no write, no cleanup and no playback
            // stop.
            if (playlist.useProviderEpg == isChecked) return
            controller.database.playlistDao().updatePlaylist(playlist.copy(useProviderEpg = isChecked))
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_EPG", "[ProviderEPG] Playlist $playlistId useProviderEpg=$isChecked (Live-Toggle)")
            }

            // Stored EPG is removed only when disabling; enabling just saves the flag.
            if (!isChecked) {
                controller.database.channelDao().deletePlaylistEpg(playlistId)
                // Drop the in-memory EPG cache for this playlist too.
                EpgCacheStore.evictEpgForSource(playlistId)
                if (SupportLogger.isActive()) {
                    SupportLogger.log('D', "DASH_DEBUG_EPG", "[ProviderEPG] Playlist $playlistId: altes Portal-EPG aus DB + Cache gelöscht (Instant-Toggle)")
                }

                // Wenn keine andere Liste mit Provider-EPG mehr aktiv ist, Smart-EPG automatisch einschalten
                val otherActive = controller.database.playlistDao().getAllPlaylists()
                    .any { (it.type == 1 || it.type == 2) && it.useProviderEpg }
                // This playlist was already saved with the flag off, so only other type 1 or 2
                // playlists can count. If one of them still has the flag on, deep matching is left
                // alone.
                if (!otherActive && !controller.preferences.isEpgDeepMatchingEnabled()) {
                    controller.preferences.prefs.edit().putBoolean(controller.preferences.keyEpgDeepMatching, true).apply()
                    if (SupportLogger.isActive()) {
                        SupportLogger.log('D', "DASH_DEBUG_EPG", "[ProviderEPG] Letzte Provider-EPG-Liste deaktiviert → Smart-EPG-Match automatisch eingeschaltet")
                    }
                }
            }

            // This runs only after all database and preference work has succeeded; a thrown
            // exception skips it.
            withContext(Dispatchers.Main) { PlaybackStopCoroutine(controller).invoke() }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                // The failure is recorded only when the logger is active; otherwise it is silently
                // ignored.
                SupportLogger.log('E', "DASH_DEBUG_EPG", "[ProviderEPG] Toggle fehlgeschlagen${"\n${Log.getStackTraceString(e)}"}")
            }
        }
    }
}
