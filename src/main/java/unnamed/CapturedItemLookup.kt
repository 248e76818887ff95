/*
 * Reads the stored plot text for the captured item's channel id, or null.
 */
package unnamed

import com.drasatix.player.MainActivity

internal class CapturedItemLookup(
    private val activity: MainActivity,
    private val capturedItem: ChannelItem
) {
    suspend fun lookUp(): String? {
        return activity.database.channelDao()
            .getChannelById(capturedItem.channel.id)?.plot
    }
}
