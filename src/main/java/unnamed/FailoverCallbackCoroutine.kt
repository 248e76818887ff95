/*
 * Runs the onNoFailover callback once and does nothing else.
 */
package unnamed

suspend fun failoverCallbackCoroutine(onNoFailover: () -> Unit) {
    onNoFailover()
}
