/*
 * Runs one image request through the loader and returns the untyped result.
 */
package unnamed

class ProcessRequestJob(
    private val loader: ImageLoader,
    private val request: ImageRequest
) {
    suspend fun run(): Any {
        return loader.load(request, 1)
    }
}
