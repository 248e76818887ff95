package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun requestLaunchCoroutine(imageLoader: ob2, request: qx0, scope: CoroutineScope): Any? {
    // Run the request on the immediate main dispatcher and wait for its result.
    val job = scope.async(Dispatchers.Main.immediate) {
        loadImageRequest(null, request, imageLoader)
    }

    val key = request.options.key
    // The new job is already started before this key's entry is cancelled, and await returns the
    // new job's result.
    ImageLoaderRequests.getForKey(key).cancel()
    return job.await()
}
