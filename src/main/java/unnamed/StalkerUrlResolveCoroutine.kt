package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * All fetches start before any await, and results merge in list order, so later keys overwrite
 * earlier ones.
 */
private suspend fun CoroutineScope.stalkerUrlResolveCoroutine(stalkerVodSeriesChannels: List<Channel>, semaphore: CoroutineSemaphore, playlist: Playlist, client: HttpClient, resolvedStalkerUrls: MutableMap<Long, String>) = stalkerVodSeriesChannels.map { channel -> async(block = PlaylistFetchWithTimeout(semaphore, channel, playlist, client)) }.forEach { resolvedStalkerUrls += it.await() }
