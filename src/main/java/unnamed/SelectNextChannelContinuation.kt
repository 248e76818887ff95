/*
 * Passes the first non-separator channel of nextChannels, or the last one when toPrevious is set,
 * to the panel's channelCallback. With no such channel, nothing happens.
 */
package unnamed

class SelectNextChannelContinuation(
    private val nextChannels: List<ChannelItem>,
    private val toPrevious: Boolean,
    private val panel: EpgPanel,
) {
    suspend fun invoke() {
        if (nextChannels.isEmpty()) return
        val candidate = if (toPrevious) nextChannels.asReversed() else nextChannels
        val next = candidate.firstOrNull { it.channel.manifestType != "separator" }
        if (next != null) panel.channelCallback.invoke(next.channel, true, false)
    }
}
