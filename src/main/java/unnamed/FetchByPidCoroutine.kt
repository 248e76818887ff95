package unnamed

class FetchByPidCoroutine(
    private val pid: Long,
    private val owner: GroupListManager,
) {

    /**
     * Passes the DAO result through unchanged, including a null result.
     */
    suspend fun run(): List<GroupSummary>? {
        return owner.activity.database.channelDao().getGroupSummariesForPlaylist(pid)
    }
}
