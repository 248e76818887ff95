package unnamed

// Zählt die noch nicht abgelaufenen EPG-Einträge einer Playlist
suspend fun epgEntryCountCoroutine(channelDao: ChannelDao, p: Playlist, now: Long) = channelDao.getChannelsWithEpgCount(p.id, now)
