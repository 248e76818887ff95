package unnamed

/** Spielt den Kanal erneut mit seiner ursprünglichen URL ab */
internal class ChannelResetTask(val channel: Channel, val origUrl: String, val owner: PlaybackManager2) 
/**
 * Only the URL is replaced; all other channel fields are kept.
 */
internal suspend fun ChannelResetTask.run() { val originalChannel = channel.copy(url = origUrl); owner.playItem(originalChannel, false, false, false) }
