/*
 * Looks up a user profile by id through the profile DAO and returns it untyped.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

class GetChannelByIdCoroutine(
    private val remoteApiServer: RemoteApiServer,
    private val id: Long
) {
    suspend fun run(): Any? {
        return AppDatabase.getInstance(remoteApiServer.context).profileDao().getUserProfileById(
            id
        )
    }
}
