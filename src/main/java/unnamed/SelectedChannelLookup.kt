package unnamed

import com.drasatix.player.MainActivity

/**
 * Fragt die Beschreibung des ausgewählten Kanals aus der DB ab.
 */
internal suspend fun MainActivity.lookupSelectedChannelPlot(selectedChannel: Channel): String? {
    val channelEntity = this.database.channelDao().getChannelById(selectedChannel.id)
    // Null when no channel with this id exists or it has no plot.
    return channelEntity?.plot
}
