package unnamed

// Emits the first source that differs from the default, or the default if all match it.
suspend fun pickFirstValidSource(
    emitter: ValueEmitter,
    vararg sources: ValueSource
) {
    val fallback = ValueSourceDefaults.EMPTY
    // Compares with equals; a source equal to EMPTY is skipped.
    val first = sources.firstOrNull { source ->
        val matches = source == fallback
        !matches
    } ?: fallback
    emitter.emit(first)
}
