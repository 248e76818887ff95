/*
 * Empties the group and channel lists by detaching the groups adapter and handing a ChannelAdapter
 * an empty channel list.
 */
package unnamed

class AdapterClearer(private val groupListManager: GroupListManager) {
    suspend fun clear() {
        groupListManager.activity.binding.groupsList.adapter = null
        (groupListManager.activity.binding.channelsList.adapter as? ChannelAdapter)?.setChannels(emptyList())
    }
}
