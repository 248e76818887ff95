package unnamed

import com.drasatix.player.MainActivity

/**
 * Lädt den [Channel] zu einem [EpgEntry]; bei Fehlern null.
 */
private suspend fun loadWatchEntrySuspend(
    activity: MainActivity,
    entry: EpgEntry
): Channel? {
    // runCatching maps any Throwable to null.
    return runCatching { activity.database.channelDao().getChannelById(entry.id) }.getOrNull()
}
