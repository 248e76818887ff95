/*
 * Coroutine block that always passes an empty map to onResult.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

object ResultCallbackContinuation {

    fun create(onResult: (Map<String, String>) -> Unit): suspend CoroutineScope.() -> Unit = {
        onResult(emptyMap())
    }
}
