/*
 * Runs the request through the loader's executeRequest with 0 as the second argument and returns
 * what comes back, error responses included.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FetchResultCoroutine(
    private val imageLoader: ImageLoader,
    private val request: ImageRequest
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        val result = imageLoader.executeRequest(request, 0)
        if (result is ErrorResponse) {
            imageLoader.javaClass
        }
        return result
    }
}
