/*
 * Looks for live channels in other playlists whose names resemble a channel that failed, and
 * returns them best match first. run first normalizes the failed name with TitleMatcher. It then
 * loads every playlist of type 1 or 2 except the current one and gathers each playlist's channels
 * group by group. Each remaining candidate is scored against the failed name. Errors inside one
 * playlist are logged and skipped, so the other playlists are still searched.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

/**
 * Sucht nach Sendern mit gleichem oder ähnlichem Namen in den übrigen
 * Xtream/Stalker-Playlists.
 */
class ChannelAlternativesFinder(
    private val failedChannel: Channel,
    private val db: AppDatabase,
    private val currentPlaylistId: Long
) {
    /**
     * Liefert die gefundenen Alternativen, sortiert nach Similarity-Score
     * (hoechster Score zuerst).
     */
    suspend fun run(): List<Channel> {
        val normalizedName = TitleMatcher.normalize(failedChannel.name)
        // A name that normalizes to fewer than two characters ends the search with an empty list.
        // Candidates get the same check further down and are skipped when too short.
        if (normalizedName.length < 2) {
            if (DebugLog.isActive()) {
                DebugLog.log(
                    'D',
                    "DASH_DEBUG_PLAYBACK",
                    "ChannelMatcher: Name zu kurz nach Normalisierung: '${failedChannel.name}' → '$normalizedName'"
                )
            }
            return emptyList()
        }
        if (DebugLog.isActive()) DebugLog.log(
            'D',
            "DASH_DEBUG_PLAYBACK",
            "ChannelMatcher: Suche Alternativen fuer '${failedChannel.name}' (normalisiert: '$normalizedName')"
        )

        val allPlaylists = db.playlistDao().getAll()
        // Excluding currentPlaylistId means every alternative comes from a different playlist than
        // the failing channel.
        val targetPlaylists = allPlaylists.filter {
            (it.type == 1 || it.type == 2) && it.id != currentPlaylistId
        }
        if (targetPlaylists.isEmpty()) {
            if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_PLAYBACK", "ChannelMatcher: Keine anderen Xtream/Stalker Playlists vorhanden")
            return emptyList()
        }

        val matches = mutableListOf<Pair<Channel, Int>>()
        for (pl in targetPlaylists) {
            try {
                val plIds = listOf(pl.id)
                // Channels are read per group name taken from the group summaries. A channel
                // returned for more than one group is collected once per group.
                val groups = db.channelDao().getGroupSummaries(plIds).map { it.name }
                val allChannels = mutableListOf<Channel>()
                for (g in groups) {
                    allChannels += db.channelDao().getChannelsInGroupForPlaylists(plIds, g)
                }
                // VoD, Serien und Filme aus der Suche ausschließen
                val live = allChannels.filter {
                    // Entries with a VoD or series manifest type, and anything in the "Movies"
                    // group, never become candidates.
                    it.manifestType != "vod" &&
                    it.manifestType != "vod_stalker" &&
                    it.manifestType != "series" &&
                    it.manifestType != "series_stalker" &&
                    it.group != "Movies"
                }
                for (candidate in live) {
                    val candNorm = TitleMatcher.normalize(candidate.name)
                    if (candNorm.length < 2) continue
                    val score = TitleMatcher.similarity(normalizedName, candNorm)
                    // A score of zero counts as no match; any positive score is kept together with
                    // its candidate.
                    if (score > 0) {
                        matches += candidate to score
                        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_PLAYBACK", "ChannelMatcher: Match gefunden: '${candidate.name}' (normalisiert: '$candNorm') Score=$score Playlist=${pl.name}")
                    }
                }
            } catch (e: Exception) {
                // An exception skips the rest of this playlist only. Matches it already added stay
                // in the list.
                if (DebugLog.isActive()) DebugLog.log('E', "DASH_DEBUG_PLAYBACK", "ChannelMatcher: Fehler bei Playlist ${pl.name}: ${e.message}")
            }
        }
        // sortByDescending is stable, so equal scores keep their playlist and group order: scores
        // 80, 95, 80 become 95, 80, 80.
        matches.sortByDescending { it.second }
        val result = matches.map { it.first }
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_PLAYBACK", "ChannelMatcher: ${result.size} Alternativen gefunden fuer '${failedChannel.name}'")
        return result
    }
}
