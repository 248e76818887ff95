package unnamed

/**
 * Task: Loads the channels of a playlist and applies the cached state of a profile
 *
 * 1. Loads the channels of the playlist from the database
 * 2. If store.isActiveProfile() is true, returns the channels as-is
 * 3. Otherwise loads the state cache of the store's profile and copies its values onto each channel;
 *    channels without a cache entry get these fields reset to false, null or 0
 *
 * @param server RemoteApiServer instance for database access
 * @param playlistId ID of the playlist whose channels are loaded
 * @param store ProfileStore whose profile's cached state is applied
 * @return Channel list with the cached state applied
 */
class PlaylistItemsMerger(
    private val server: RemoteApiServer,
    private val playlistId: Long,
    private val store: ProfileStore
) {
    suspend operator fun invoke(): List<Channel> {
        val channels = server.database.channelDao().getChannelsByPlaylist(playlistId)
        // For the active profile the channels are returned unchanged, and the cache is never read.
        if (store.isActiveProfile()) return channels
        // The map is keyed by channelId, and associateBy keeps the last row when one channel has
        // several.
        val cacheMap = server.database.channelStateDao().getByProfile(store.profileId)
            .associateBy { it.channelId }
        return channels.map { ch ->
            val c = cacheMap[ch.id]
            // Every listed field is overwritten. A channel without a cache row gets false for
            // hidden and favorite, 0 for the times and null for the rest.
            ch.copy(
                isHidden = c?.isHidden ?: false,
                customEpgId = c?.customEpgId,
                selectedAudioTrack = c?.selectedAudioTrack,
                selectedVideoTrack = c?.selectedVideoTrack,
                isFavorite = c?.isFavorite ?: false,
                lastPlayedMs = c?.lastPlayedMs ?: 0L,
                savedPositionMs = c?.savedPositionMs ?: 0L,
                totalDurationMs = c?.totalDurationMs ?: 0L,
                customName = c?.customName,
                customLogoUrl = c?.customLogoUrl
            )
        }
    }
}
