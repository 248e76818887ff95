/*
 * Runs a truncating SQLite WAL checkpoint. When support logging is on, it logs the returned busy
 * flag, the WAL page count and the checkpointed page count.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

internal suspend fun AppDatabase.runWalCheckpoint() {
    openHelper.writableDatabase.query("PRAGMA wal_checkpoint(TRUNCATE);").use { cursor ->
        if (cursor.moveToFirst()) {
            val busy = cursor.getInt(0)
            val log = cursor.getInt(1)
            val ckpt = cursor.getInt(2)
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_DB", "[DB] WAL-Checkpoint: busy=$busy, logPages=$log, ckptPages=$ckpt")
        }
    }
}
