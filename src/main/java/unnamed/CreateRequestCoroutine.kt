/*
 * Builds a Coil request for the given URL and runs it through the image loader from StreamManager,
 * returning the result.
 */
package unnamed

import android.content.Context
import coil.request.CachePolicy
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope

class CreateRequestCoroutine(
    private val ctx: Context,
    private val url: String
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        val req = ImageRequest.Builder(ctx).apply {
            data(url)
            // The memory cache is neither read nor written, so each run goes to disk or network;
            // disk and network caching stay enabled.
            memoryCachePolicy(CachePolicy.DISABLED)
            networkCachePolicy(CachePolicy.ENABLED)
            diskCachePolicy(CachePolicy.ENABLED)
        }.build()
        return StreamManager.getImageLoader(ctx).execute(req)
    }
}
