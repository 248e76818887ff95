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

    suspend fun getFavoriteChannelsForPlaylists(playlistIds: List<Long>): List<Channel>

    suspend fun getGroupNames(playlistId: Long): List<String>

    suspend fun getGroupSummaries(playlistIds: List<Long>): List<GroupCounts>

    suspend fun countChannelsByPlaylist(playlistId: Long): Int

    suspend fun countFavoriteChannels(playlistIds: List<Long>): Int

    suspend fun updateFavorite(id: Long, isFavorite: Boolean)

    suspend fun updateHidden(id: Long, isHidden: Boolean)

    suspend fun updateChannelFlags(playlistIds: List<Long>, group: String, hidden: Boolean)

    suspend fun updateChannel(channel: Channel)

    suspend fun insertChannels(channels: List<Channel>)

    suspend fun insertEpgEntries(entries: List<EpgEntry>)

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

    /** The entry of channelEpgId running at timeMs in one of the given EPG sources, if any. */
    suspend fun getCurrentEpgEntry(timeMs: Long, channelEpgId: String, sourcePlaylistIds: List<Long>): EpgEntry?

    suspend fun countEpgEntriesForChannel(sourcePlaylistIds: List<Long>, channelEpgId: String): Int
}
