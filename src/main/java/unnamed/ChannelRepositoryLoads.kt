package unnamed

import kotlinx.coroutines.withContext

/**
 * Reloads the channels of the repository's current group from every playlist as the group load
 * does (loadGroupPaged, which publishes them). Does nothing before a group is chosen; a group
 * that is no longer current is not reloaded.
 */
suspend fun ChannelRepository.reloadCurrentGroup() {
    val group = currentGroup ?: return
    isRefreshing = true
    try {
        withContext(coroutineContext) {
            val all = database.playlistDao().getAll()
            loadedPlaylists = all
            if (currentGroup == group) loadGroupPaged(all.map { it.id }, group, all.firstOrNull { it.id == settings().lastPlaylistId }?.epgOffsetHours ?: 0)
        }
    } finally {
        isRefreshing = false
    }
}

/**
 * The channels of group (none for a null group) in the given playlists, each with the programme that EpgCacheStore has for
 * it at the current time in the playlist's clock (offsetHours subtracted, as the channel adapter
 * does), or none.
 */
suspend fun ChannelRepository.loadGroupPaged(playlistIds: List<Long>, group: String?, offsetHours: Int): List<ChannelItem> {
    if (playlistIds.isEmpty() || group == null) return emptyList()
    // The loaded group is the list's group: its rows go out with their programmes
    // (emitEpgListCoroutine), which the EPG refresh after a sync then updates (EpgRefreshCoroutine).
    currentGroup = group
    groupFilter = group
    // The VOD and series history entries ("Filme: Verlauf", "Serien: Verlauf") list the played
    // channels of their section, latest first, up to the history size.
    val history = appContext.getString(com.drasatix.player.R.string.group_history)
    val sectionPrefix = listOf(com.drasatix.player.R.string.vod_category_prefix, com.drasatix.player.R.string.series_category_prefix)
        .map { appContext.getString(it, "") }.firstOrNull { it.isNotEmpty() && group == it + history }
    val channels = if (sectionPrefix != null) {
        database.channelDao().queryRecentChannels(sectionPrefix, settings().getHistoryMaxEntries()).filter { it.playlistId in playlistIds }
    } else if (group == getRecordingsGroupLabel()) {
        // The recordings group lists the profile's recordings as rows of type "recording", ids with the upper 20 bits set.
        return epgSyncCoroutine(appContext, settings(), database).map {
            ChannelItem(Channel((it.id and 0xFFFFFFFFFFFL) or -0x100000000000L, 0L, it.title, group, ArtworkRepository.toPlayableUrl(appContext, it.filePath),
                it.logoUrl, null, null, null, null, null, null, null, null, null, null, "recording", false, null, null, false, null, null, null, null, null,
                null, false, it.plot, it.lastPlayedMs, it.savedPositionMs, it.totalDurationMs, it.customName, null, null, null, null, null, null, null, 0, null, 0L), null)
        }
    } else if (group == getFavoritesGroupLabel()) {
        // The favourites group lists the favourite channels of these playlists.
        database.channelDao().getFavoriteChannelsForPlaylists(playlistIds)
    } else database.channelDao().getChannelsInGroupForPlaylists(playlistIds, group)
    val now = System.currentTimeMillis() - offsetHours * 3_600_000L
    val items = channels.map { ChannelItem(it, EpgCacheStore.getCurrentProgramForChannel(it, now)) }
    // Live radar on: the list begins with its header row and the channels of these playlists whose
    // programme airing now has a keyword in its title.
    val keywords = settings().getLiveRadarKeywords().map { it.toString() }
    if (!settings().prefs.getBoolean(settings().keyLiveRadarEnabled, false) || keywords.isEmpty()) return items.also { emitEpgListCoroutine(group, this, it) }
    val hits = database.channelDao().getChannelsByPlaylistIds(playlistIds).map { ChannelItem(it, EpgCacheStore.getCurrentProgramForChannel(it, now)) }
        .filter { item -> keywords.any { item.epgEntry?.title?.contains(it, ignoreCase = true) == true } }
    val header = Channel(-1L, -1L, "Live-Radar", group, "RADAR_HEADER", null, null, null, null, null, null, null, null, null, null, null, null,
        false, null, null, false, null, null, null, null, null, null, false, null, 0L, 0L, 0L, null, null, null, null, null, null, null, null, 0, null, 0L)
    return (listOf(ChannelItem(header, null)) + hits + items).also { emitEpgListCoroutine(group, this, it) }
}

/** A grid row's programmes: the channel's list as getUpcomingEpg gives it, from its playlist and the combined EPG sources. */
fun ChannelRepository.gridPrograms(channel: Channel): List<EpgEntry> = kotlinx.coroutines.runBlocking {
    val ids = database.playlistDao().getAllPlaylists().filter { it.isEpgCombined || it.id == channel.playlistId }.map { it.id }
    epgMatcher().getUpcomingEpg(ids, channel, 0)
}
