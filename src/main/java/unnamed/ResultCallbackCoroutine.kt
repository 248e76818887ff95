package unnamed

/**
 * This always reports an empty result map and does no work.
 */
internal fun resultCallbackCoroutine(onResult: Action2) { onResult(emptyMap()) }
