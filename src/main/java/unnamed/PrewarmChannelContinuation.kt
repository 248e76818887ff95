/*
 * Builds a coroutine block that prewarms the channel's stream URL with its custom headers,
 * discarding any failure.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

object PrewarmChannelContinuation {

    fun create(
        prewarmer: PrewarmManager,
        prewarmChannel: Channel,
    ): suspend CoroutineScope.() -> Unit = {
        runCatching {
            prewarmer.prewarmStream(prewarmChannel.url, prewarmChannel.customHeaders, "stream")
        }
    }
}
