package unnamed

class EpgRefreshCoroutine2(private val outer: EpgRepository) {
    /**
     * Delegates straight to the repository and suspends until refreshEpg returns.
     */
    suspend fun run() = outer.refreshEpg()
}
