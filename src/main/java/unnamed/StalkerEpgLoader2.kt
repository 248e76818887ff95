/*
 * Loads EPG for one channel group of a Stalker portal playlist and keeps concurrent callers from
 * loading the same group twice. A group already listed in EpgCoordinator.loadedKeys returns 0
 * unless forceReload is set. A load already pending in EpgCoordinator.channelEpgCache is awaited
 * instead of started again. Otherwise the caller registers its own pending load, resolves the
 * portal, takes a handshake token and fetches today's and tomorrow's entries. The stored-entry
 * count is returned and handed to waiters, and the finally block removes the pending entry.
 */
package unnamed

import com.drasatix.player.database.AppDatabase
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.coroutineScope

private suspend fun StalkerLoaderHelper.stalkerEpgLoader2(
    playlist: PlaylistEntity,
    channels: List<Channel>,
    forceReload: Boolean,
    db: AppDatabase
): Int {
    val playlistId = playlist.id
    // The group name comes from the first channel only, so playlist 7 with group "News" gives key
    // "7_News" and an empty list gives "7_?".
    val groupName = channels.firstOrNull()?.group ?: "?"
    val groupKey = "${playlistId}_${groupName}"

    // 1. Check if already loaded
    if (!forceReload && EpgCoordinator.loadedKeys.contains(groupKey)) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: Gruppe '$groupKey' bereits geladen, skip")
        }
        // A skipped group reports 0, not the count from its earlier load.
        return 0
    }

    // 2. Check if currently being loaded (wait for it)
    val existing = synchronized(EpgCoordinator.channelEpgCache) { EpgCoordinator.channelEpgCache[groupKey] }
    if (existing != null) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: Gruppe '$groupKey' wird gerade geladen → WARTE auf Ergebnis...")
        }
        // Suspends until the other loader completes; its early-return paths complete with 0.
        val result = existing.await()
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: Gruppe '$groupKey' Warten beendet → $result Einträge")
        }
        return result
    }

    // 3. Register as pending loader
    val deferred = MathUtils2.createPendingLoad()
    // Check and insert share one lock, so of two callers that both missed above only one registers
    // and the other awaits it below.
    val previouslyExisting = synchronized(EpgCoordinator.channelEpgCache) { 
        val ex = EpgCoordinator.channelEpgCache[groupKey]
        if (ex == null) EpgCoordinator.channelEpgCache[groupKey] = deferred
        ex
    }
    if (previouslyExisting != null) {
        return previouslyExisting.await()
    }

    try {
        // 4. MAC/URL dieser Playlist
        val macAddress = playlist.macAddress ?: ""
        val portalUrl = playlist.portalUrl

        // A null MAC became "" above and ends here; waiters still get 0 through finally, but the
        // key is not marked loaded, so a later call retries.
        if (macAddress.isBlank() || portalUrl.isBlank()) {
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: MAC oder URL leer für Playlist $playlistId")
            return 0
        }

        // Nur Kanäle mit EPG-ID behalten
        val channelsWithEpg = channels.filter { !it.epgId.isNullOrBlank() }
        if (channelsWithEpg.isEmpty()) {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: Keine Kanäle mit EPG-ID in Gruppe")
            // Marking a group without EPG ids as loaded makes later non-forced calls skip it at
            // once.
            EpgCoordinator.loadedKeys.add(groupKey)
            return 0
        }

        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: Lade EPG für ${channelsWithEpg.size} Kanäle in Gruppe '${channels.firstOrNull()?.group}'")

        // 5. Resolve portal URL and get token
        val baseUrl = StalkerPortal.fetchAccount(portalUrl, macAddress)
        // Without a base URL the load ends with 0 and the key stays unmarked.
        if (baseUrl == null) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: Portal-URL konnte nicht aufgelöst werden")
            return 0
        }

        val handshake = StalkerPortal.requestHandshake(baseUrl, macAddress)
        // A missing handshake, "js" object or token field all leave token null or blank here.
        val token = handshake?.optJSONObject("js")?.optString("token")
        if (token.isNullOrBlank()) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: Handshake fehlgeschlagen")
            return 0
        }

        // Inkrementeller EPG-Fetch für heute und morgen; resultCount zählt die gespeicherten Einträge.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            // Dates use the device zone; tomorrow is now plus 86,400,000 ms, so a call at 23:30
            // also fetches the next day.
            timeZone = TimeZone.getDefault()
        }
        val dates = listOf(
            dateFormat.format(System.currentTimeMillis()),
            dateFormat.format(System.currentTimeMillis() + 24 * 60 * 60 * 1000L)
        )
        val fetchStart = System.currentTimeMillis()
        // The counter is passed by reference so entries counted before a fetch error still reach
        // totalImported.
        val resultCount = MutableInt(0)

        try {
            // coroutineScope returns only after every coroutine started inside it finishes, and a
            // child failure surfaces in the catch below.
            coroutineScope {
                fetchStalkerEpgDirect(
                    stalkerChannels = channelsWithEpg,
                    resultCount = resultCount,
                    dates = dates,
                    baseUrl = baseUrl,
                    macAddress = macAddress,
                    token = token,
                    targetPlaylist = playlist,
                    db = db
                )
            }
        } catch (e: Exception) {
            // Fetch errors are only logged, so a partial count is still returned and the group is
            // marked loaded.
            if (SupportLogger.isActive()) SupportLogger.log(
                'W',
                "DASH_DEBUG_EPG",
                "[Portal-EPG] Stalker: Fetch-Phase Fehler: ${e.message}"
            )
        }

        val totalImported = resultCount.element

        if (totalImported > 0) {
            val elapsed = System.currentTimeMillis() - fetchStart
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: $totalImported EPG-Einträge in ${elapsed}ms gespeichert (inkrementell)")
        } else {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[Portal-EPG] Stalker: Keine EPG-Daten vom Portal erhalten")
        }

        // Gruppe als geladen markieren
        EpgCoordinator.loadedKeys.add(groupKey)
        // Completing before returning hands the real count to waiters; the complete(0) in finally
        // then leaves it unchanged.
        deferred.complete(totalImported)
        return totalImported

    } catch (e: Exception) {
        // Unexpected errors wake waiters with 0 before propagating.
        deferred.complete(0)
        throw e
    } finally {
        // Early returns wake waiting callers with 0; an already completed load keeps its count.
        deferred.complete(0)
        // Remove from pending cache
        synchronized(EpgCoordinator.channelEpgCache) {
            // Removing the entry lets a forced or retried call register a new load; loadedKeys
            // alone decides later skips.
            EpgCoordinator.channelEpgCache.remove(groupKey)
        }
    }
}
