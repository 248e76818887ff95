/*
 * Silently starts a first channel. It gathers the combined playlists plus the selected one, or
 * else a fallback playlist that it makes the selection. It takes the first qualifying group of
 * those ids and hands that group's first playable channel to PlayFirstChannelTask on the main
 * dispatcher. Database reads stay on the caller's dispatcher; only the selection change and the
 * task switch to Main. It logs and returns early when no playlist or group qualifies.
 */
package unnamed

import com.drasatix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Startet den ersten sichtbaren Sender stumm.
 */
class PlayFirstChannelSilentlyContinuation(private val manager: PrewarmManager) {
    suspend fun run() {
        val allPlaylists = manager.database.playlistDao().getAll()
        // Every combined playlist counts, plus the one whose id matches the current selection.
        val activeIds = allPlaylists.filter { it.isCombined || it.id == manager.ui.selectedPlaylistId }.map { it.id }

        // Fallback auf die erste echte Playlist, falls activeIds leer ist
        val finalIds = activeIds.ifEmpty {
            // A fallback needs a non-empty url that does not start with standalone_epg_.
            val fallback = allPlaylists.firstOrNull { !it.url.isNullOrEmpty() && !it.url.startsWith("standalone_epg_") }
            if (fallback != null) {
                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_HISTORY", "[playFirstChannelSilently] activeIds leer (currentPlaylistId=${manager.ui.selectedPlaylistId}) — Fallback auf erste echte Playlist '${fallback.name}' (id=${fallback.id})")
                withContext(Dispatchers.Main) {
                    manager.ui.selectedPlaylistId = fallback.id
                }
                listOf(fallback.id)
            } else {
                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_HISTORY", "[playFirstChannelSilently] ABBRUCH — activeIds leer und keine echte Fallback-Playlist vorhanden (currentPlaylistId=${manager.ui.selectedPlaylistId})")
                // This is a non-local return out of the inline ifEmpty lambda, so run ends without
                // playing anything.
                return
            }
        }

        val groups = manager.database.channelDao().getGroupsWithVisibility(finalIds)
        // Only groups with count 0 are candidates, and among them the localized favorites group
        // and ___HEADER_ names are skipped, so [Favorites(0), ___HEADER_A(0), News(0)] yields
        // News.
        val firstGroupName = groups.filter { it.count == 0 }.firstOrNull {
            it.name != manager.activity.getString(R.string.group_favorites) && !it.name.startsWith("___HEADER_")
        }?.name

        if (firstGroupName == null) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_HISTORY", "[playFirstChannelSilently] ABBRUCH — keine sichtbare Gruppe in activeIds=$finalIds gefunden (${groups.filter{it.count==0}.size} Gruppen geprueft)")
            return
        }

        val channels = manager.database.channelDao().getChannelsInGroupForPlaylists(finalIds, firstGroupName)
        val visibleChannels = channels.filter { !it.isHidden }

        // Header und Kategorie-Trigger überspringen
        val firstChannel = visibleChannels.firstOrNull { it.url != "RADAR_HEADER" && it.manifestType != "category_trigger" }

        // firstChannel is null when every visible channel is a header or a trigger, and the task
        // still receives it. A channel of these playlists that the user started meanwhile keeps playing.
        withContext(Dispatchers.Main) {
            // With no current channel the playlistId is null, which is never in finalIds, so the
            // task runs.
            if (manager.activity.currentChannel?.playlistId !in finalIds) PlayFirstChannelTask(manager, firstGroupName, firstChannel, visibleChannels).run()
        }
    }
}
