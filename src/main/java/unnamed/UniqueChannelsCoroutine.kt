package unnamed

import com.drasatix.player.database.AppDatabase

/**
 * Inserts all given items through channelDao in one call.
 */
suspend fun uniqueChannelsCoroutine(db: AppDatabase, unique: List<EpgProgram>) {
    db.channelDao().insertAll(unique)
}
