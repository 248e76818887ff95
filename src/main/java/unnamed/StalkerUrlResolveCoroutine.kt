package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore as CoroutineSemaphore
import okhttp3.OkHttpClient as HttpClient

/**
 * All fetches start before any await, and results merge in list order, so later keys overwrite
 * earlier ones. Channels whose URL could not be fetched are left out.
 */
suspend fun CoroutineScope.stalkerUrlResolveCoroutine(stalkerVodSeriesChannels: List<Channel>, semaphore: CoroutineSemaphore, playlist: PlaylistEntity, client: HttpClient, resolvedStalkerUrls: MutableMap<Long, String>) = stalkerVodSeriesChannels.map { channel -> async { playlistFetchWithTimeout(semaphore, channel, playlist, client) } }.forEach { val (id, url) = it.await(); if (url != null) resolvedStalkerUrls[id] = url }
