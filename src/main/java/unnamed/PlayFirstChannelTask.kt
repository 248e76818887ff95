/*
 * Applies the group change on prewarmer.activity and reloads its channels. It then either plays
 * firstChannel and reports its id through onPlayingChanged, or, when there is no channel, logs a
 * warning with the channel count and calls onStartFailed with true.
 */
package unnamed

/**
 * Main-thread step of playFirstChannelSilently: selects the first visible group, loads its
 * channels and starts the first playable one (firstChannel, null when there is none).
 */
class PlayFirstChannelTask(
    val prewarmer: PrewarmManager,
    val firstGroup: String,
    val firstChannel: Channel?,
    val channels: List<Channel>
) {

    companion object {
        private const val TAG = "DASH_DEBUG_HISTORY"
    }

    fun run() {
        // Both activity calls run before either branch, so the group is switched even when nothing
        // ends up playing.
        prewarmer.activity.setCurrentGroup(firstGroup)
        prewarmer.activity.loadChannels()
        val channel = firstChannel
        if (channel != null) {
            // The enabled check comes first, so the message string is only built when logging is
            // on.
            if (SupportLogger.isEnabled()) {
                SupportLogger.log('D', TAG, "[playFirstChannelSilently] \u25b6\ufe0f spiele ersten Kanal '" + channel.name + "' (group='" + firstGroup + "', playlistId=" + channel.playlistId + ")")
            }
            prewarmer.httpClient.playItem(channel, true, false, false)
            // Both callbacks are optional, and a null callback is skipped without error.
            prewarmer.onPlayingChanged?.invoke(channel.id)
        } else {
            if (SupportLogger.isEnabled()) {
                SupportLogger.log('W', TAG, "[playFirstChannelSilently] ABBRUCH \u2014 Gruppe '" + firstGroup + "' hat " + channels.size + " Kanaele, aber keinen abspielbaren (alle RADAR_HEADER/category_trigger)")
            }
            prewarmer.onStartFailed?.invoke(true)
        }
    }
}
