package unnamed

/**
 * Stores [plot] on the channel with [channelId] when it is still in [group]; a channel that no
 * longer exists (or moved to another group) is left alone.
 */
suspend fun ChannelRepository.updatePlot(channelId: Long, group: String?, plot: String) {
    val dao = database.channelDao()
    val channel = dao.getChannelById(channelId) ?: return
    if (channel.group != group) return
    dao.updateChannel(channel.copy(plot = plot))
}
