/*
 * Fetches Stalker EPG dates for all channels concurrently, one async per channel. It sums the
 * returned counts and writes the total into the shared IntRef.
 */
package unnamed

import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

private suspend fun collectEpgTotalCount(
        channelsWithEpg: List<Channel>, totalEntries: kotlin.jvm.internal.Ref.IntRef,
        dates: List<String>,
        resolvedUrl: String, mac: String, token: String,
        source: PlaylistEntity,
        db: AppDatabase
    ) {
        // If any fetch throws, coroutineScope cancels the other fetches and the IntRef is left
        // unchanged.
        coroutineScope {
            channelsWithEpg.map { ch ->
                async { fetchStalkerEpgDates(ch, dates, resolvedUrl, mac, token, source, db) }
            }.awaitAll().sum()
        }.also { totalEntries.element = it }
    }
