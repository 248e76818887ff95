package unnamed

import kotlinx.coroutines.Deferred

/**
 * Wartet auf die kanal-spezifische Definition.
 */
internal class PerChannelDefLoader(
    private val perChannelDef: Deferred<*>,
) {
    suspend fun run() {
        // Suspends until completion. The result is dropped, and a failure of the deferred is
        // rethrown here.
        perChannelDef.await()
    }
}
