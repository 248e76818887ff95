package unnamed

import com.drasatix.player.MainActivity

/** Plot fuer ein [ChannelItem] asynchron aus der Datenbank nachladen.
 *  @return Plot oder null, wenn der Kanal nicht gefunden wurde. */
internal suspend fun MainActivity.loadItemPlot(item: ChannelItem): String? {
    // Looked up by the item's channel id; no match yields null.
    val ch = database.channelDao().getChannelById(item.channel.id)
    return ch?.plot
}
