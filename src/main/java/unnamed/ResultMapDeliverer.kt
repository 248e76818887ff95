package unnamed

/**
 * Task: Passes the result map to the callback.
 *
 * @param onResult Callback that receives the map
 * @param resultMap The map handed to [onResult]
 */
class ResultMapDeliverer(
    private val onResult: (Map<Long, List<EpgEntry>>) -> Unit,
    private val resultMap: Map<Long, List<EpgEntry>>
) {
    suspend operator fun invoke() {
        // The map goes to onResult unchanged, on the calling coroutine's thread.
        onResult(resultMap)
    }
}
