/*
 * Suspends while the repository refreshes its EPG and returns that call's result.
 */
package unnamed

class EpgRefreshCoroutine2(private val outer: ChannelRepository) {
    suspend fun run() = outer.refreshEpg()
}
