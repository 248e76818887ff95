package unnamed

/**
 * Room DAO for the channels table and the programme entries (epg_entries) that belong to the
 * playlists. The implementation is ChannelEpgDaoImpl.
 */
interface ChannelDao {
    suspend fun getChannelById(id: Long): Channel?

    suspend fun findChannelByUrl(url: String): Channel?

    /** First channel whose URL equals url or matches the LIKE pattern. */
    suspend fun findChannelByUrlLike(url: String, pattern: String): Channel?

    suspend fun getChannelsByGroup(playlistId: Long, group: String): List<Channel>

    suspend fun getChannelsForPlaylist(playlistId: Long): List<Channel>

    suspend fun getChannelsInGroupForPlaylists(playlistIds: List<Long>, group: String): List<Channel>

    suspend fun getFavoriteChannels(): List<Channel>

    /** Played channels (lastPlayedMs > 0) whose group starts with groupPrefix, latest first, at most limit. */
    suspend fun queryRecentChannels(groupPrefix: String, limit: Int): List<Channel>

    /** Same as queryRecentChannels (the series history uses its own group prefix). */
    suspend fun getRecentChannelsByGroup(groupPrefix: String, limit: Int): List<Channel>

    suspend fun getFavoriteChannelsForPlaylists(playlistIds: List<Long>): List<Channel>

    suspend fun getGroupNames(playlistId: Long): List<String>

    suspend fun getGroupSummaries(playlistIds: List<Long>): List<GroupCounts>

    /** The numbered live rows (visible, no VOD/series, separator or RADAR_HEADER) of the playlists, lean. */
    suspend fun getChannelIdentifiers(playlistIds: List<Long>): List<ChannelLean>

    /** Each group of the playlists with 0 when any of its channels is visible, else 1 (groups of series episodes only left out), in m3u order. */
    suspend fun getGroupsWithVisibility(playlistIds: List<Long>): List<GroupCount>

    suspend fun countChannelsByPlaylist(playlistId: Long): Int

    suspend fun countFavoriteChannels(playlistIds: List<Long>): Int

    suspend fun updateFavorite(id: Long, isFavorite: Boolean)

    suspend fun updateHidden(id: Long, isHidden: Boolean)

    suspend fun updateChannelFlags(playlistIds: List<Long>, group: String, hidden: Boolean)

    suspend fun updateChannel(channel: Channel)

    suspend fun insertChannels(channels: List<Channel>)

    suspend fun insertEpgEntries(entries: List<EpgEntry>)

    /** Same as insertEpgEntries. */
    suspend fun insertPrograms(entries: List<EpgEntry>)

    /** Deletes the stored programmes of these EPG channel ids that came from playlistId. */
    suspend fun deleteProgramsForChannels(channelEpgIds: List<String>, playlistId: Long)

    suspend fun deleteChannelsByIds(ids: List<Long>)

    suspend fun replacePlaylistChannels(playlistId: Long, channels: List<Channel>)

    suspend fun clearPlaylistChannels(playlistId: Long)

    suspend fun deletePlaylistEpg(playlistId: Long)

    suspend fun deleteProfileStateForPlaylist(playlistId: Long)

    suspend fun resetHistoryById(id: Long)

    suspend fun trimHistory(keep: Int)

    suspend fun resetVisibility()

    suspend fun sweepOrphanEpgEntries()

    suspend fun sweepOrphanProfileChannelState()

    suspend fun getEpgForChannel(sourcePlaylistIds: List<Long>, channelEpgId: String, from: Long, to: Long): List<EpgEntry>

    /** Entries of the playlists that start after fromMs and whose title contains query (SQL LIKE), by start. */
    suspend fun searchEpgInPlaylists(fromMs: Long, query: String, sourcePlaylistIds: List<Long>): List<EpgEntry>

    /** Channels of the playlists whose customEpgId or epgId is one of channelEpgIds (case-insensitive). */
    suspend fun getChannelsByEpgIds(playlistIds: List<Long>, channelEpgIds: List<String>): List<Channel>

    /** The entry of channelEpgId running at timeMs in one of the given EPG sources, if any. */
    suspend fun getCurrentEpgEntry(timeMs: Long, channelEpgId: String, sourcePlaylistIds: List<Long>): EpgEntry?

    suspend fun countEpgEntriesForChannel(sourcePlaylistIds: List<Long>, channelEpgId: String): Int

    /** Entries of the channels channelEpgIds (case-insensitive) in the given EPG sources that overlap from..to, by start. */
    suspend fun getProgramsInWindow(sourcePlaylistIds: List<Long>, channelEpgIds: List<String>, from: Long, to: Long): List<EpgEntry>

    /** The distinct channel ids (XMLTV ids) that have programme entries in epg_entries. */
    suspend fun getDistinctEpgChannelIds(): List<String>

    /** Number of programme entries of the EPG source playlistId that have not ended at nowMs. */
    suspend fun getEpgCountForUiByPlaylist(playlistId: Long, nowMs: Long): Int

    /** Same as findChannelByUrl. */
    suspend fun getChannelByUrl(url: String): Channel?

    suspend fun getChannelsByPlaylistIds(playlistIds: List<Long>): List<Channel>

    /** Same as getFavoriteChannels. */
    suspend fun getFavorites(): List<Channel>

    /** Same as updateFavorite. */
    suspend fun setFavorite(id: Long, isFavorite: Boolean)

    suspend fun deleteChannelById(id: Long)

    suspend fun updateCustomName(id: Long, customName: String?)

    suspend fun updateCustomEpgId(id: Long, customEpgId: String?)

    suspend fun updateAudioSelection(id: Long, trackId: String?)

    suspend fun updateVideoSelection(id: Long, trackId: String?)

    /** Sets the user's logo and the logo shown, in one statement. */
    suspend fun updateLogoAtomic(id: Long, customLogoUrl: String?, logoUrl: String?)

    suspend fun updateLogo(id: Long, logoUrl: String?)

    /** Clears every custom channel name. */
    suspend fun resetNames()

    suspend fun updatePlaybackPosition(id: Long, lastPlayedMs: Long, savedPositionMs: Long, totalDurationMs: Long)

    /** Deletes the playlist's channels of one group. */
    suspend fun deleteGroupChannels(playlistId: Long, group: String)

    /** Deletes programme entries that ended before endBeforeMs. */
    suspend fun deleteExpiredEpg(endBeforeMs: Long)

    /** Deletes the playlist's programme entries that end at or after fromMs. */
    suspend fun deletePlaylistEpgFrom(playlistId: Long, fromMs: Long)

    suspend fun updateEpgIcon(id: Long, iconUrl: String?)

    /** Same as resetHistoryById: clears the channel's last-played time and position. */
    suspend fun runCleanupForPlaylist(id: Long)

    /** Same as updatePlaybackPosition. */
    suspend fun clearLocalEpgData(id: Long, lastPlayedMs: Long, savedPositionMs: Long, totalDurationMs: Long)

    /** getGroupSummaries for one playlist. */
    suspend fun getGroupSummariesForPlaylist(playlistId: Long): List<GroupCounts>

    /** Same as getChannelsForPlaylist. */
    suspend fun getChannelsByPlaylist(playlistId: Long): List<Channel>

    /** Number of channels of all playlists. */
    suspend fun countAll(): Int
}
