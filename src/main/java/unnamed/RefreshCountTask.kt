/*
 * Sets the current profile's selectedIndex to count, refreshes its playlists list, shows pane 7,
 * reloads settings, then calls scheduleInactivity on the touch idle tracker.
 */
package unnamed

class RefreshCountTask(
    private val counter: GridNavigator,
    private val count: Int
) {
    suspend fun run() {
        val controller = counter.activity.currentProfile!!
        controller.selectedIndex = count
        controller.refreshPlaylistsList()
        counter.navController.showPane(7, false)
        counter.menuController.loadSettings()
        counter.activity.touchIdleTracker!!.scheduleInactivity()
    }
}
