/*
 * Calls onResult once with an empty map as the result.
 */
package unnamed

internal fun resultCallbackCoroutine(onResult: Function1<Any?, Any?>) { onResult(emptyMap<Any?, Any?>()) }
