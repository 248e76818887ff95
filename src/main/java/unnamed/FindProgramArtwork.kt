package unnamed

/**
 * Best-effort artwork lookup for a given program via
 * [EpgCacheStore.findArtwork]. Empty channel EPG ids and episode
 * numbers are passed as null; any failure yields null.
 */
internal fun EpgDetailController.findProgramArtwork(entry: EpgEntry): String? =
    runCatching {
        // Only empty strings become null; whitespace-only ids and episode numbers are passed
        // unchanged.
        EpgCacheStore.findArtwork(
            entry.start, entry.end, entry.title,
            entry.sourcePlaylistId, entry.channelEpgId.takeIf { it.isNotEmpty() },
            entry.episodeNum?.takeIf { it.isNotEmpty() },
            database,
        )
    }.getOrNull()
