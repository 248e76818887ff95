package unnamed

import com.drasatix.player.MainActivity

// Suspend lambda body of MainActivity: reads the stored channel of the item; null on any failure.
internal suspend fun fetchCustomEpgIdCoroutine(activity: MainActivity, item: ChannelItem): String?
{
   var result: String? = null
    try {
        val freshChannel = activity.database.channelDao().getChannelById(item.channel.id)
        if (freshChannel != null) result = freshChannel.plot
    } catch (_: Throwable) { }
    return result
}
