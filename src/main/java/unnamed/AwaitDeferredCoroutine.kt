/*
 * Suspends until the wrapped provider's getResult completes, then returns that value unchanged.
 */
package unnamed

class AwaitDeferredCoroutine(
    private val deferred: ResultProvider
) {
    suspend fun run(): Any? {
        return deferred.getResult()
    }
}
