/*
 * Deletes a playlist's EPG rows for the given channels that end at or after a retention cutoff,
 * then inserts a new chunk of entries. Channels whose deletes all succeed are added to the
 * caller's set.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

class EpgCacheCleaner {

    suspend fun clean(
        db: AppDatabase,
        playlistId: Long,
        cachedRetentionMs: Long,
        channelsToClear: List<String>,
        uniqueChunk: List<EpgEntry>,
        clearedChannels: MutableSet<String>,
    ) {
        // Delete the channels' EPG rows that end at or after the retention cutoff
        // before the new chunk is inserted.
        if (channelsToClear.isNotEmpty()) {
            // Example: with a retention of 3600000, rows ending within the last hour or later are
            // deleted.
            val retentionCutoff = System.currentTimeMillis() - cachedRetentionMs
            try {
                val sdb = db.openHelper.writableDatabase
                // Batches of 500 keep the number of bound parameters in each statement limited.
                for (chunk in channelsToClear.chunked(500)) {
                    val placeholders = chunk.joinToString(",") { "?" }
                    sdb.compileStatement(
                        "DELETE FROM epg_entries WHERE sourcePlaylistId = ? AND `end` >= ? AND channelEpgId COLLATE NOCASE IN ($placeholders)"
                    ).use { stmt ->
                        stmt.bindLong(1, playlistId)
                        stmt.bindLong(2, retentionCutoff)
                        // Channel ids start at index 3 because the playlist id and cutoff take
                        // indexes 1 and 2.
                        chunk.forEachIndexed { idx, id -> stmt.bindString(idx + 3, id) }
                        stmt.executeUpdateDelete()
                    }
                }
                // This is skipped if any batch throws, but the insert below still runs.
                clearedChannels.addAll(channelsToClear)
            } catch (e: Exception) {
                SupportLogger.e("DASH_DEBUG_EPG", "[EPG-Sync] Fehler beim Bereinigen der Datenbank", e)
            }
        }
        db.channelDao().insertEpgEntries(uniqueChunk)
    }
}
