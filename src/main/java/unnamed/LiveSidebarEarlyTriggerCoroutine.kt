package unnamed

import com.drasatix.player.MainActivity

/**
 * Stößt das Laden der Live-Sidebar für die Playlist frühzeitig an.
 */
suspend fun MainActivity.liveSidebarEarlyTriggerCoroutine(playlistId: Long) {
    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG", "[LiveSidebar] ⚡ early-trigger fuer Playlist $playlistId")
    // The reload runs whether or not logging is active.
    reloadStream(false, true, playlistId)
}
