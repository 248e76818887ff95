/*
 * Requests Xtream EPG data for one channel with a limit of 15 and parses it. It stores a
 * deduplicated subset through the channel DAO and returns the parsed list. Network and database
 * calls run on the IO dispatcher. Blank credentials or URL, an empty stream id, a null response,
 * an empty parse, or any non-cancellation exception all return an empty list.
 */
package unnamed

import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * XtreamEpgFetch
 *
 *   val fetched = XtreamEpgFetch.fetch(playlist, channel, database)
 */
object XtreamEpgFetch {

    /**
     * Fetches EPG events for an Xtream channel, persists them deduplicated by
     * channelEpgId_start and returns all parsed EpgEntries.
     */
    suspend fun fetch(
        playlist: PlaylistEntity,
        channel: Channel,
        database: AppDatabase
    ): List<EpgEntry> {
        return try {
            val username = playlist.username   ?: ""
            val password = playlist.password   ?: ""
            val rawUrl   = playlist.url.trimEnd('/')
            if (username.isBlank() || password.isBlank() || rawUrl.isBlank()) return emptyList()

            // Example: a channel URL ending in /12345.ts gives stream id 12345.
            val streamId = channel.url.substringAfterLast('/').substringBefore('.')
                .takeIf { it.isNotBlank() } ?: return emptyList()

            val account = XtreamAccount(rawUrl, username, password)

            val jsonArray = withContext(Dispatchers.IO) {
                val fetcher = StreamEpgFetcher(creds = account, streamId = streamId, limit = 15)
                fetcher()
            } ?: return emptyList()

            // The EPG key is the channel's epgId, or its name when that is null, lowercased.
            val parsed = EpgCache.parseXtreamEpg(jsonArray, playlist.id, (channel.epgId ?: channel.name).lowercase())
            if (parsed.isEmpty()) return emptyList()

            val seen = mutableSetOf<String>()
            // Set.add returns false for a repeated channelEpgId_start key, so only the first entry
            // per key is kept.
            val uniqueEpgs = parsed.filter { seen.add("${it.channelEpgId}_${it.start}") }

            // Persist the deduplicated entries
            withContext(Dispatchers.IO) {
                database.channelDao().insertEpgEntries(uniqueEpgs)
            }

            // The full parsed list is returned, duplicates included, not the stored subset.
            parsed
        } catch (e: Exception) {
            // Cancellation is rethrown so the calling coroutine still stops.
            if (e is CancellationException) throw e
            if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_EPG", "[Portal-EPG] Xtream: Fehler für ${channel.name}: ${e.message}")
            emptyList()
        }
    }
}
