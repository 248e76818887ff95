package unnamed

import com.drasatix.player.MainActivity

class LoadChannelByIdJob(
    private val targetChannel: Channel,
    private val activity: MainActivity
) {
    suspend fun run(): String? {
        // Null when the id is no longer stored or its epgId (tvg-id) is null.
        val channel = activity.database.channelDao().getChannelById(targetChannel.id)
        return channel?.epgId
    }
}
