/*
 * Fetches the EPG of a Stalker portal channel for each requested date, parses the events, drops
 * duplicates and stores the rest in one Room transaction. The whole run holds a permit from the
 * shared PortalEpgLoader limiter, and finally releases it on early return or error. A failing date
 * only yields an empty list, so the other dates still load. Any other failure is logged and
 * returns 0.
 */
package unnamed

import androidx.room.withTransaction
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holt EPG-Daten für einen Stalker-Kanal über mehrere Tage.
 */
private suspend fun fetchStalkerEpgDates(
    channel: Channel, dates: List<String>,
    resolvedUrl: String, mac: String, token: String,
    playlist: PlaylistEntity, db: AppDatabase,
): Int = withContext(Dispatchers.IO) {
    val loadLimiter = PortalEpgLoader.loadLimiter
    // Acquired outside the try, so finally releases the permit only after a successful acquire.
    loadLimiter.acquire()
    try {
        // A channel without an EPG id returns 0 at once, and finally still releases the permit.
        val epgCh = channel.epgId ?: return@withContext 0
        val allEntries = dates.flatMap { date ->
            try {
                val arr = withContext(Dispatchers.IO) {
                    StalkerApi.fetchEpgSimpleData(
                        epgCh, resolvedUrl, date, mac, token
                    )
                }
                if (DashLogger.isEnabled()) DashLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: ${channel.name} ($epgCh) date=$date → ${arr?.length() ?: 0} Einträge")
                PortalEpgLoader.parseEvents(arr, playlist.id, epgCh.lowercase())
            } catch (e: Exception) {
                if (DashLogger.isEnabled()) DashLogger.log('W', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: Fehler für ${channel.name} date=$date: ${e.message}")
                emptyList<EpgEntry>()
            }
        }
        // Sofort in DB schreiben, doppelte Einträge (Kanal + Start) nur einmal
        if (allEntries.isNotEmpty()) {
            val seen = HashSet<String>()
            // HashSet.add returns false for a key already seen. If two dates both return an entry
            // with the same id and start, only the first is kept.
            val unique = allEntries.filter { seen.add("${it.channelEpgId}_${it.start}") }
            db.withTransaction { persistEntries(db, playlist, epgCh, unique) }
            if (DashLogger.isEnabled()) DashLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: ✅ ${channel.name} → ${unique.size} EPG sofort in DB")
        }
        // This is the count before de-duplication, so it can be larger than the number of rows
        // stored.
        allEntries.size
    } catch (e: Exception) {
        if (DashLogger.isEnabled()) DashLogger.log('W', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: Fehler für ${channel.name}: ${e.message}")
        0
    } finally { loadLimiter.release() }
}
