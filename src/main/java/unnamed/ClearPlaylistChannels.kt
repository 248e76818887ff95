package unnamed

suspend fun clearPlaylistChannels(playlistId: Long, server: RemoteApiServer) {
    // An id of zero or below clears every custom channel name and every custom group name.
    if (playlistId <= 0) {
        server.database.channelDao().resetNames()
        server.settingsStore.customGroupPrefs.edit().clear().commit()
    } else {
        // Only channels with a customName have it cleared.
        val channels = server.database.channelDao().getChannelsForPlaylist(playlistId).filter { it.customName != null }
        for (channel in channels) {
            server.database.channelDao().updateCustomName(channel.id, null)
        }
        server.settingsStore.clearCustomGroupNames(playlistId.toString())
    }
}
