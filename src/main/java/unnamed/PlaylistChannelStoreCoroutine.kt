package unnamed

internal class PlaylistChannelStoreCoroutine(
    private val owner: RemoteApiServer,
    private val playlistId: Long,
    private val store: ProfileStore,
    private val playlistKey: String,
) {
    /**
     * Clears settings for each channel in the playlist, then order and custom names per distinct
     * group, and then the group order.
     */
    suspend fun run() {
        val channels = owner.database.channelDao().getChannelsForPlaylist(playlistId)
        for (c in channels) {
            store.saveProfileSettings(c.id, null, false, false, null, null)
        }
        channels.map { it.group }.distinct().forEach {
            store.setChannelOrder(playlistKey, it, emptyList())
            store.setCustomGroupName(playlistKey, it, null)
        }
        store.setGroupOrder(playlistKey, emptyList())
    }
}
