package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

/**
 * Setzt den Favoritenstatus eines Kanals und aktualisiert die Favoritengruppe.
 */
internal suspend fun MainActivity.toggleFavoriteGroup(item: ChannelItem, isFavorite: Boolean) {

    // Favoritenstatus in der Datenbank speichern
    database.channelDao().setFavorite(item.channel.id, isFavorite)

    // The localized favorites label serves as both keys of the custom group.
    val favGroupName = getString(R.string.group_favorites)

    // Settings errors are swallowed; the DB flag set above remains and the refreshes still run.
    try {
        // 1. Favoritenliste aus dem Store laden
        val list = settingsStore
            .getChannelOrder(favGroupName, favGroupName)
            .toMutableList()

        val itemName = item.channel.name

        // 2. Logik zum Hinzufügen / Entfernen
        if (isFavorite) {
            // Keeps each channel name at most once in the list.
            if (!list.contains(itemName)) {
                list.add(itemName)
            }
        } else {
            // Removes every copy of the name, including duplicates.
            list.removeAll { it == itemName }
        }

        // 3. Änderungen persistent speichern
        settingsStore.saveChannelOrder(favGroupName, favGroupName, list)

    } catch (_: Throwable) {
        // Schutz gegen fehlerhafte Settings-Zugriffe
    }

    // 4. Repository-Caches neu befüllen
    channelRepository.refreshFavorites()
    channelRepository.refreshGroups()

    // 5. Gruppen-Zusammenfassungen für angeheftete und ausgewählte Playlists aktualisieren
    try {
        val allPlaylists = database.playlistDao().getAll()

        // Summaries are rebuilt only for pinned playlists and the selected one.
        val sourceIds = allPlaylists
            .filter { it.isPinned || it.playlistId == playlistState.selectedPlaylistId }
            .map { it.playlistId }

        channelRepository.refreshGroupSummaries(
            sourceIds,
            database,
            settingsStore
        )

    } catch (_: Throwable) {
        // Fehler werden ignoriert
    }
}
