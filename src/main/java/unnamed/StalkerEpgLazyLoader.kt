/*
 * For each Stalker playlist, persists EPG events for the group's channels that belong to it, then
 * sets stalkerLoadComplete. Playlists with no channels in the group are skipped.
 */
package unnamed

import com.drasatix.player.MainActivity
import java.util.concurrent.atomic.AtomicBoolean

suspend fun stalkerEpgLazyLoader(
    stalkerPlaylists: List<PlaylistEntity>,
    channelsInGroup: List<Channel>,
    group: String,
    activity: MainActivity,
    stalkerLoadComplete: AtomicBoolean,
) {
    for (sp in stalkerPlaylists) {
        val stalkerChannels = channelsInGroup.filter { it.playlistId == sp.id }
        if (stalkerChannels.isEmpty()) continue
        
        // The key joins playlist id and group, so playlist 3 and group News give "3_News". A key
        // already in EpgCache.loadedKeys skips that playlist.
        val stalkerEpgKey = "${sp.id}_$group"
        if (EpgCache.loadedKeys.contains(stalkerEpgKey)) continue
        
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] 🔄 Stalker Lazy-Load NACH UI für \'$group\' (${stalkerChannels.size} Kanäle)")
        }
        try {
            EpgCache.persistEvents(activity.database, sp, stalkerChannels)
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker Lazy-Load Fehler: ${e.message}")
            }
        }
    }
    stalkerLoadComplete.set(true)
}
