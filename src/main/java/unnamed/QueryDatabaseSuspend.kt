/*
 * Loads all user profiles from the app database instance obtained for the given context.
 */
package unnamed

import android.content.Context
import com.drasatix.player.database.AppDatabase

private suspend fun queryDatabaseSuspend(
    appContext: Context
): List<UserProfile> {
    val database = AppDatabase.getInstance(appContext)
    return database.profileDao().getAllUserProfiles()
}
