package unnamed

suspend fun clearPlaylistChannels(playlistId: Long, server: RemoteApiServer) {
    // An id of zero or below deletes every channel and clears all preferences.
    if (playlistId <= 0) {
        server.database.channelDao().deleteAllChannels()
        server.settingsStore.prefs.edit().clear().commit()
    } else {
        // Only channels with a customName have their EPG cleared.
        val channels = server.database.channelDao().getChannelsForPlaylist(playlistId).filter { it.customName != null }
        for (channel in channels) {
            server.database.channelDao().clearEpgForChannel(channel.id)
        }
        server.settingsStore.clearPlaylistPrefs(playlistId.toString())
    }
}
