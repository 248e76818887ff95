package unnamed

// Zählt die noch nicht abgelaufenen EPG-Einträge einer Playlist
suspend fun epgEntryCountCoroutine(channelDao: ChannelDao, p: PlaylistEntity, now: Long) = channelDao.getEpgCountForUiByPlaylist(p.id, now)
