/*
 * Replaces the channel editor's items with the updated list, but only while the group is both the
 * repository's current category and current group key.
 */
package unnamed

internal class ApplyUpdatedGroupJob(
    private val grp: String,
    private val repository: ChannelRepository,
    private val updated: List<ChannelItem>,
) {
    suspend fun run() {
        if (grp == repository.currentCategory && repository.currentGroupKey == grp) {
            repository.channelEdit.setItems(updated)
        }
    }
}
