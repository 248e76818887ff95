/*
 * Passes true and newId to the controller's notifier callback when invoked.
 */
package unnamed

internal class NotifyPlaylistCreated(
    private val controller: PlaylistSettingsController,
    private val newId: Long
) : suspend () -> Unit {

    override suspend fun invoke() {
        controller.notifier.invoke(true, newId)
    }
}
