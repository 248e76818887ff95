/*
 * Returns channelDao.getChannelsByPlaylist for the playlist's id, typed as Any?.
 */
package unnamed

private suspend fun loadChannelByIdCoroutine(channelDao: ChannelDao, p: PlaylistEntity): Any? {
        return channelDao.getChannelsByPlaylist(p.id)
    }
