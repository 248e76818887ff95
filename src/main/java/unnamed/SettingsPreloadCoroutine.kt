package unnamed

class SettingsPreloadCoroutine(
    private val controller: PlaylistSettingsController,
    private val newId: Long,
    private val onComplete: ValueFunction?
) {
    suspend fun run(): Any? {
        val f = controller
        // 1. Neue Playlist-ID setzen.
        f.selectedPlaylistId = newId
        // 2. Auswahl sofort in den Einstellungen speichern.
        val prefs = f.preferences
        // The new playlist is saved with an empty channel before its groups are loaded.
        prefs.saveLastChannel(newId, "", null)

        // 3. Sidebar-Gruppen aus DB laden. Die Benachrichtigung entfaellt,
        //    wenn die Live-Phase die Sidebar bereits aktualisiert hat.
        f.activity.groupCache.markReloaded(newId)

        // Playlists in sidebarTriggeredPlaylistIds already had their sidebar refreshed, so notifying again
        // would refresh it twice.
        if (newId !in f.settingsStore.sidebarTriggeredPlaylistIds) {
            f.notifier.invoke(true, newId)
        } else {
            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "[SettingsPreload] ⏭ Phase-1-onGroupsNeedReload uebersprungen — Live-Phase hat Sidebar bereits refreshed")
        }
        // Returns null when onComplete is null.
        return onComplete?.invoke(true)
    }
}
