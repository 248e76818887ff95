package unnamed

import kotlinx.coroutines.CoroutineScope

object PrewarmChannelContinuation {

    fun create(
        prewarmer: StreamPrewarmer,
        prewarmChannel: Channel,
    ): suspend CoroutineScope.() -> Unit = {
        runCatching {
            // runCatching swallows any prewarm failure, so callers never see it.
            prewarmer.prewarm(prewarmChannel.url, prewarmChannel.customHeaders, "stream")
        }
    }
}
