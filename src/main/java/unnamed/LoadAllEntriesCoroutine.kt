/*
 * Returns the playlist DAO's getAllPlaylists result from the owner's database.
 */
package unnamed

internal class LoadAllEntriesCoroutine(
    private val owner: RemoteApiServer,
) {
    suspend fun run() = owner.database.playlistDao().getAllPlaylists()
}
