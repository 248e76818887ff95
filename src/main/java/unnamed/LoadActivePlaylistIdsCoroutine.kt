package unnamed

import com.drasatix.player.MainActivity

internal class LoadActivePlaylistIdsCoroutine(
    private val activity: MainActivity,
) {
    @Suppress("LoopToCallChain")
    suspend fun run(): List<Long> {
        val db = activity.database

        val all = db.playlistDao().getAllPlaylists()
        val activeIds = mutableListOf<Long>()

        for (playlist in all) {
            // The profile's selected playlist is included even when its own isCombined flag is
            // false.
            if (playlist.isCombined || playlist.id == activity.currentProfile.selectedPlaylistId) {
                activeIds.add(playlist.id)
            }
        }
        return activeIds
    }
}
