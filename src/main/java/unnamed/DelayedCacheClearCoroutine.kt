/*
 * Waits 500 ms, then clears the EPG cache store.
 */
package unnamed

import kotlinx.coroutines.delay

suspend fun delayedCacheClear() {
    delay(500L)
    EpgCacheStore.clear()
}
