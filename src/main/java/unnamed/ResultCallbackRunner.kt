/*
 * Calls onResult once with an empty list, then returns.
 */
package unnamed

suspend fun ResultCallbackRunner(onResult: (List<Any>) -> Unit) {
    onResult(emptyList())
}
