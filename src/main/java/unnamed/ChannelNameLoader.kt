/*
 * Returns the plot field of the stored row with the channel's id, or null when no row exists.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun loadChannelName(activity: MainActivity, ch: Channel): String? {
    try {
        // Any error yields null.
        val dbChannel = activity.database.channelDao().getChannelById(ch.id)
        return dbChannel?.plot
    } catch (e: Throwable) {
        return null
    }
}
