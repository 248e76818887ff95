package unnamed

import com.drasatix.player.database.AppDatabase

/**
 * Inserts all given programme entries through channelDao in one call.
 */
suspend fun uniqueChannelsCoroutine(db: AppDatabase, unique: List<EpgEntry>) {
    db.channelDao().insertEpgEntries(unique)
}
