/*
 * Probes the host formed by appending i to prefix through LanSmbScanner, sharing the caller's
 * semaphore and result set.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

internal suspend fun scanPrefixHost(
    prefix: String,
    i: Int,
    semaphore: CoroutineSemaphore,
    foundIps: ConcurrentHashMap.KeySetView<String, Boolean>
) {
    LanSmbScanner.probeSmbHost(semaphore, foundIps, "$prefix$i")
}
