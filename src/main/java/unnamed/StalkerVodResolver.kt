/*
 * Runs stalkerUrlResolveCoroutine for the given channels inside a coroutine scope. It passes a
 * ten-permit semaphore, a newly created HTTP client and the map that receives the resolved URLs.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

suspend fun StalkerVodResolver(
    stalkerVodSeriesChannels: List<Channel>,
    playlist: PlaylistEntity,
    resolvedStalkerUrls: MutableMap<Long, String>
)
{
    coroutineScope {
        stalkerUrlResolveCoroutine(
            stalkerVodSeriesChannels,
            Semaphore(10),
            playlist,
            DialogUtils.createHttpClient(),
            resolvedStalkerUrls
        )
    }
}
