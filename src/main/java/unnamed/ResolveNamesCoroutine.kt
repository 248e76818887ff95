/*
 * Returns right away without waiting for the name lookups. The receiver scope owns each launched
 * job, and all jobs share nameSemaphore and write into displayMap.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

// Device names auflösen, ein Job pro gefundener IP
private fun CoroutineScope.resolveNames(
        foundIps: ConcurrentHashMap.KeySetView<String, Boolean>, nameSemaphore: Semaphore,
            displayMap: ConcurrentHashMap<String, String>
    ) {
        // Iterates the live concurrent set, so IPs added during the loop may or may not get a job.
        for (ip in foundIps) {
            launch { resolveHostDisplayName(nameSemaphore, ip, displayMap) }
        }
    }
