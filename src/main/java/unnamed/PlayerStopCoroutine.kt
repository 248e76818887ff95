/*
 * Stops the activity's player and clears its media items, then clears streamManager's current
 * item, which throws if streamManager is null.
 */
package unnamed

class PlayerStopCoroutine  constructor (private val controller: PlaylistSettingsController) {

    suspend fun run() {
        controller.activity.getPlayer()?.stop()
        controller.activity.getPlayer()?.clearMediaItems()
        controller.activity.streamManager!!.currentItem = null
    }
}
