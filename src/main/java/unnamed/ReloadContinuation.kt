/*
 * Coroutine block that returns whatever channelRepository.reload() yields.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

object ReloadContinuation {

    fun create(channelRepository: ChannelRepository): suspend CoroutineScope.() -> Any? = {
        channelRepository.reload()
    }
}
