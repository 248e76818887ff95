package unnamed

/**
 * STALE-Refill: Laedt die Programme des Kanals ab (jetzt − ohCopy Stunden − Puffer)
 * aus der DB, dedupliziert sie und legt sie bei Treffern im Cache ab. Der
 * Refill-Key wird danach aus den laufenden Lookups entfernt.
 */
private suspend fun EpgRepository3.refillStale(
    ohCopy: Int,
    activeIdsCopy: List<Long>,
    xmlIdCopy: String,
    refillKey: String,
    channel: Channel
): List<EpgEntry>? {
    val t0 = System.currentTimeMillis()
    // Example: with ohCopy = 3 this is 10_800_000 ms, and the buffer is added on top.
    val past = ohCopy * 3_600_000L
    val buf = settings.lookbackBufferMs()
    val from = System.currentTimeMillis() - past - buf
    try {
        val rawRows = database.epgDao().getEpgForChannel(activeIdsCopy, xmlIdCopy, from)
        val staleRows = rawRows.dedupeOverlapping()
        val msElapsed = System.currentTimeMillis() - t0
        // An empty result is not cached, so a later lookup tries the DB again.
        if (staleRows.isNotEmpty()) {
            // The entry is stored together with the refill time.
            EpgRepository3.putChannelEntry(refillKey, System.currentTimeMillis() to staleRows)
            // putIfAbsent keeps an existing mapping for this channel.
            EpgRepository3.channelIdCache.putIfAbsent(channel.id, xmlIdCopy)
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: 🔄 STALE-Refill '${channel.name}' → ${staleRows.size} Programme aus DB in ${msElapsed}ms (async)")
            return staleRows
        } else {
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_EPG", "[EPG] getUpcomingEpg: STALE-Refill '${channel.name}' → 0 Treffer in ${msElapsed}ms")
            return staleRows
        }
    } finally {
        // Runs on every exit, including exceptions, so the key never stays marked as pending.
        EpgRepository3.pendingLookups.remove(refillKey)
    }
}
