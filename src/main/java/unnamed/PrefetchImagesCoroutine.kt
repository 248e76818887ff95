/*
 * Starts one child coroutine per URL in urlsToFetch, and each runs prefetchImageCoroutine with the
 * same semaphore, lock, counters and result collections. All jobs therefore update common
 * progress, success and failure state. Because launch doesn't suspend, the function returns as
 * soon as every job has been started, and waiting for them is left to whoever owns the scope.
 */
package unnamed

import android.content.Context
import coil.ImageLoader
import coil.size.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlin.jvm.internal.Ref

suspend fun CoroutineScope.prefetchImagesCoroutine(
    urlsToFetch: Set<String>,
    semaphore: Semaphore,
    context: Context,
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
    processedCount: Ref.IntRef,
) {
    // Launches one prefetch job per URL in this scope
    for (url in urlsToFetch) {
        // With an empty urlsToFetch no job starts, so onProgress is never called from here.
        launch {
            prefetchImageCoroutine(
                semaphore, context, url, prefetchSize, imageLoader, successLock, onProgress, total,
                successCount, urlToPids, lastFlushedCount, batchSizeForFlush, successByPlaylist,
                failedThisRun, urlsToFetch, processedCount
            )
        }
    }
}
