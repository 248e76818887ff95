/*
 * Switches deep EPG matching on in settings once no favorite list of type 1 or 2 still uses
 * provider EPG.
 */
package unnamed

internal suspend fun RemoteApiServer.checkEpgProvider() {
    val lists = database.favoriteDao().getAll()
    // Noch eine aktive Liste mit Typ 1 oder 2 vorhanden → nichts tun
    val hasEnabledEpgList = lists.any { (it.type == 1 || it.type == 2) && it.useProviderEpg }
    if (hasEnabledEpgList) return
    // Writes and logs only while the flag is off, so repeat calls change nothing.
    if (!settingsStore.isEpgDeepMatchingEnabled) {
        settingsStore.prefs.edit()
            .putBoolean(settingsStore.keyEpgDeepMatching, true)
            .apply()
        if (SupportLogger.isActive()) SupportLogger.log(
            'D', logTag,
            "[Remote] Letzte Provider-EPG-Liste deaktiviert → Smart-EPG-Match automatisch aktiviert"
        )
    }
}
