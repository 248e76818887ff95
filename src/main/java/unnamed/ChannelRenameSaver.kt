/*
 * Saves a channel's custom name, possibly null, into its profile settings.
 */
package unnamed

class ChannelRenameSaver(
    private val store: ProfileStore,
    private val channelId: Long,
    private val customName: String?,
) {
    suspend fun save() { store.saveProfileSettings(channelId, customName = customName) }
}
