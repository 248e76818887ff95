/*
 * Runs UniqueChannelsCoroutine over the given entries inside one Room transaction, so its work on
 * db commits or rolls back as a unit.
 */
package unnamed

import androidx.room.withTransaction
import com.drasatix.player.database.AppDatabase

class DatabaseTransactionCoroutine  constructor (private val db: AppDatabase, private val unique: MutableList<EpgEntry>) {

    suspend fun run() {
        db.withTransaction {
            UniqueChannelsCoroutine(db, unique).run()
        }
    }
}
