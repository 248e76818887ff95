package unnamed

import android.content.Context
import coil.ImageLoader
import coil.network.HttpException
import coil.request.CachePolicy
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlin.jvm.internal.Ref

/**
 * One job of prefetchImagesCoroutine: loads [url] at [prefetchSize] into the disk cache, holding a
 * permit of [semaphore]. A success is recorded for every playlist in [urlToPids]; an HTTP 4xx answer
 * marks the URL as permanently failed. [onProgress] gets (processed, total) every
 * [batchSizeForFlush] URLs and for the last one.
 */
suspend fun prefetchImageCoroutine(
    semaphore: Semaphore,
    context: Context,
    url: String,
    prefetchSize: Size,
    imageLoader: ImageLoader,
    successLock: Any,
    onProgress: ((Int, Int) -> Unit)?,
    total: Int,
    successCount: Ref.IntRef,
    urlToPids: Map<String, MutableList<Long>>,
    lastFlushedCount: Ref.IntRef,
    batchSizeForFlush: Int,
    successByPlaylist: MutableMap<Long, MutableSet<String>>,
    failedThisRun: MutableSet<String>,
    urlsToFetch: Set<String>,
    processedCount: Ref.IntRef,
) {
    semaphore.withPermit {
        val request = ImageRequest.Builder(context)
            .data(url)
            .size(prefetchSize)
            .memoryCachePolicy(CachePolicy.DISABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
            .build()
        val result = imageLoader.execute(request)
        var report = -1
        synchronized(successLock) {
            if (result is SuccessResult) {
                successCount.element++
                for (pid in urlToPids[url].orEmpty()) {
                    successByPlaylist.getOrPut(pid) { mutableSetOf() }.add(url)
                }
            } else if (result is ErrorResult) {
                val error = result.throwable
                if (error is HttpException && error.response.code in 400..499) {
                    failedThisRun.add(url)
                }
            }
            processedCount.element++
            val processed = processedCount.element
            if (processed - lastFlushedCount.element >= batchSizeForFlush || processed >= urlsToFetch.size) {
                lastFlushedCount.element = processed
                report = processed
            }
        }
        // The callback runs outside the lock.
        if (report >= 0) {
            onProgress?.invoke(report, total)
        }
    }
}
