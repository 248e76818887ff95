/*
 * Writes one chunk of EPG entries for a playlist to the database, then feeds the same entries to
 * the live cache. Before writing it waits for any active profile switch and for the queue gate to
 * open. The totalEntries counter is shared across calls, so each chunk adds to a running count
 * that is published per playlist.
 */
package unnamed

import com.drasatix.player.database.AppDatabase
import com.drasatix.player.epg.EpgSyncWorker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

internal class EpgChunkWriter(private val worker: EpgSyncWorker, private val totalEntries: MutableInt, private val playlistId: Long, private val clearedChannels: Set<String>, private val db: AppDatabase, private val cachedRetentionMs: Long) {
    suspend fun run(entries: List<EpgEntry>) {
        if (worker.isStopped()) {
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-Sync] ⏸️ Worker wurde gestoppt (User-Aktion hat Vorrang)")
            return
        }
        // Keeps the first entry for each channelId and startTime pair, so a repeated programme
        // start is written once.
        val unique = entries.distinctBy { "${it.channelId}_${it.startTime}" }
        val channelIds = unique.map { it.channelId }
        val affectedChannels = channelIds.distinct().filter { !clearedChannels.contains(it) }
        if (EpgSyncWorker.activeProfileSwitches.get() > 0) {
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-Sync] ⏸️ Profil-Switch erkannt — warte auf Switch-Ende...")
            // Waits at most 10000 ms; a timeout returns null, which is ignored, and the write goes
            // ahead.
            withTimeoutOrNull(10000L, ProfileSwitchWait(2, null))
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-Sync] ▶️ Switch fertig — fahre mit Chunk-Write fort")
        }
        if (!QueueGate.isOpen()) {
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-Sync] ⏸️ Drawer offen — EPG-Chunk-Write pausiert (User hat Vorrang)…")
            try {
                QueueGate.awaitIdle()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // a failed wait does not stop the chunk write
            }
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-Sync] ▶️ Drawer-Gate frei — fahre mit Chunk-Write fort")
        }
        // Checked again because the worker can be stopped during either wait.
        if (worker.isStopped()) {
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-Sync] ⏸️ Worker während Drawer-Pause gestoppt — Chunk verworfen")
            return
        }
        val startMs = System.currentTimeMillis()
        EpgSyncWorker.helper.runGuarded(ChunkWriteBlock(cachedRetentionMs, playlistId, null, db, affectedChannels, unique, clearedChannels))
        val elapsed = System.currentTimeMillis() - startMs
        // Writes over 5000 ms log a warning, over 1000 ms a debug line, faster ones nothing.
        if (elapsed > 5000) {
            if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_EPG", "[EPG-Sync] ⏱️ Chunk-Write Quelle " + playlistId + ": " + unique.size + " entries in " + elapsed + "ms (HW-0 ist langsam, aber das ist auffällig)")
        } else if (elapsed > 1000) {
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-Sync] Chunk-Write Quelle " + playlistId + ": " + unique.size + " entries in " + elapsed + "ms")
        }
        // A live-cache failure is only logged; the database write and the count still stand.
        try {
            EpgCacheStore.mergeUpcomingEntries(unique)
        } catch (e2: Throwable) {
            if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_EPG", "[EPG-Sync] Live-Cache-Feed Fehler (ignoriert): " + e2.message)
        }
        totalEntries.element += unique.size
        EpgSyncWorker.putCachedCount(totalEntries.element, playlistId)
        // Logs only when the total lands exactly on a multiple of 20000: chunks of 5000 hit it
        // every fourth chunk, chunks of 3000 first at 60000.
        if (totalEntries.element % 20000 == 0) {
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG-Sync] Fortschritt: " + totalEntries.element + " Einträge gespeichert...")
        }
    }
}
