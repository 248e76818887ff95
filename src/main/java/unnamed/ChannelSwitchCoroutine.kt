/*
 * Toggles recording of the given channel through the overlay's recording manager, then refreshes
 * the overlay so it shows the new state.
 */
package unnamed

class ChannelSwitchCoroutine(
    private val owner: EpgOverlayController,
    private val currentChannel: Channel,
) {

    suspend fun run() {
        owner.recordingManager.toggleRecording(currentChannel, currentChannel.name)
        owner.refreshOverlay()
    }
}
