package unnamed

import java.util.concurrent.TimeUnit

/**
 * Wartet mit einem Timeout von 5 Sekunden auf den DB-Job.
 */
suspend fun Job3.delayedDbJobCoroutine(): Any? {
    // The timeout of 5 seconds is passed as 5000 ms.
    return StringUtils.awaitWithTimeout(TimeUnit.SECONDS.toMillis(5), DatabaseJobAwaiter(this, null))
}
