/*
 * Builds a coroutine block that resolves the channel's stream URL through StreamUrlResolver and
 * may return null.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

object PlaylistRefreshContinuation {

    fun create(
        ch: Channel,
        playlist: PlaylistEntity,
        client: PortalRepository,
    ): suspend CoroutineScope.() -> String? = {
        StreamUrlResolver.resolve(ch, playlist, client)
    }
}
