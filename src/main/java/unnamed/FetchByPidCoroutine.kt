/*
 * Loads per-group summaries for the playlist whose id is pid from the channel DAO; the result may
 * be null.
 */
package unnamed

class FetchByPidCoroutine(
    private val pid: Long,
    private val owner: GroupListManager,
) {

    suspend fun run(): List<GroupCounts>? {
        return owner.activity.database.channelDao().getGroupSummariesForPlaylist(pid)
    }
}
