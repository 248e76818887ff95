/*
 * Fans scanHost calls out in the given scope and suspends until all of them complete. Each call
 * gets the shared semaphore and the thread-safe set that was passed in for found addresses.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import java.util.concurrent.ConcurrentHashMap

private suspend fun subnetScanJob(
    scope: CoroutineScope,
    subnetPrefixes: Set<String>,
    semaphore: mo2,
    foundIps: ConcurrentHashMap.KeySetView<String, Boolean>
) {
    // One concurrent probe per host address .1 to .254 of every prefix
    (subnetPrefixes).map { prefix ->
        (1..254).map { i ->
            scope.async {
                // Two prefixes yield 2 × 254 = 508 deferreds, and awaitAll fails as soon as any
                // one of them throws.
                scanHost(
                    prefix,
                    i,
                    semaphore,
                    foundIps)
            }
        }
    }.flatten().awaitAll()
}
