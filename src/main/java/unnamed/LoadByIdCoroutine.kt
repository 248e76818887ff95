/*
 * Fetches one user profile by id through the AppDatabase instance obtained from context.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

suspend fun RemoteApiServer.loadById(id: Long): UserProfile? =
    AppDatabase.getInstance(context).profileDao().getUserProfileById(id)
