package unnamed

import android.content.Context
import com.drasatix.player.database.AppDatabase

/**
 * Task: Reads all entries of the favorite DAO
 *
 * @param context Android context for database access
 * @return The result of favoriteDao().getAll()
 */
class DatabaseReadTask(private val context: Context) {

    /**
     * No dispatcher switch happens here, so the query runs on the caller's context.
     */
    suspend operator fun invoke(): Any = AppDatabase.getDatabase(context).favoriteDao().getAll()
}
