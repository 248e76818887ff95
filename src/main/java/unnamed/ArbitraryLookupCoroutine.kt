package unnamed

/**
 * Description lookup for a VoD-like channel without plot (EpgProgramUpdater): the first
 * non-blank description among the channel's cached programmes, or null. Reads the cache
 * synchronously, so callers run it on the IO dispatcher.
 */
class ArbitraryLookupCoroutine(
    private val controller: EpgOverlayController,
    private val channel: Channel
) {
    fun run(): String? {
        for (item in EpgCacheStore.getProgramsForChannel(channel)) {
            val description = (item as EpgEntry).description
            if (!description.isNullOrBlank()) return description
        }
        return null
    }
}
