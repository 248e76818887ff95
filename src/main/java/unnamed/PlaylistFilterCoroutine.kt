/*
 * Works out which channel groups of a playlist pass a whitelist and which are blacklisted, then
 * hands the results to onResult on the main dispatcher. The playlist is reloaded from the
 * database, its group names come from saved preferences or the channel table, and they are ordered
 * by a saved order or by database order. Comma-separated whitelist keys, trimmed with empties
 * dropped, are matched against each group. With no keys, the server blacklist passes through
 * unchanged.
 */
package unnamed

import android.content.Context
import com.drasatix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private class PlaylistFilterCoroutine(
    private val owner: PlaylistManager,
    private val playlistArg: PlaylistEntity,
    private val liveFilter: String,
    private val onResult: (PlaylistEntity, List<String>, List<String>, Set<String>, Set<String>, Set<String>) -> Unit
) {
    suspend fun run() {
        val db = owner.database
        // Frisch aus der DB laden, falls sich die Playlist seit dem Aufruf geändert hat.
        val pl = db.playlistDao().getAll()
            .find { it.id == playlistArg.id }
            ?: playlistArg

        // Gruppen-Liste der Playlist: gespeicherte Quellgruppen, sonst aus der DB.
        val groupNames = owner.activity.getSharedPreferences("source_groups", Context.MODE_PRIVATE)
            .getString(pl.id.toString(), null)
            ?.takeIf { !it.isBlank() }
            ?.split("|||")
            ?.filter { !it.isBlank() }
            ?: db.channelDao().getGroupNames(pl.id)

        // Gespeicherte Reihenfolge für die aktiven Playlists, sonst die DB-Reihenfolge.
        val orderStore = owner.activity.groupOrderStore
        // Sorted ids of combined playlists plus the active one, so ids 7 and 3 give the key "3_7"
        // in any load order.
        val orderKey = db.playlistDao().getAll()
            .filter { it.isCombined || it.id == owner.activePlaylistId }
            .map { it.id }
            .sorted()
            .joinToString("_")
        val savedOrder = orderStore.loadGroupOrder(orderKey)
        val groups = if (savedOrder.isNotEmpty()) {
            val orderMap = savedOrder.withIndex().associate { it.value to it.index }
            // Groups missing from the order map get index 0 and sort to the front; the stable sort
            // keeps their source order among ties.
            groupNames.sortedBy { orderMap[it] ?: 0 }
        } else {
            val orderMap = db.channelDao().getGroupNames(pl.id).withIndex().associate { it.value to it.index }
            groupNames.sortedBy { orderMap[it] ?: 0 }
        }

        // Live-Blacklist der Playlist
        val liveBlacklistRaw = pl.liveFilter ?: ""
        val serverLiveGroups = if (liveBlacklistRaw.isBlank()) {
            emptySet()
        } else {
            // Entries are trimmed, but blank entries are kept in the set.
            liveBlacklistRaw.split("|||")
                .map { it.trim() }
                .toSet()
        }
        // Whitelist-Schlüssel: UI-Eingabe, sonst gespeicherter Filter der Playlist.
        val whitelistRaw = liveFilter.ifBlank { pl.xtreamFilter ?: "" }
        val whitelistKeys = whitelistRaw.split(",").map { it.trim() }.filter { it.isNotEmpty() }

        val newLiveBlacklist: Set<String>
        var matchedLiveGroups: Set<String> = emptySet()

        if (whitelistKeys.isEmpty()) {
            newLiveBlacklist = serverLiveGroups
        } else {
            val matchedBuilder = mutableListOf<String>()

            for (grp in groups) {
                // Anzeigename ohne VOD- bzw. Serien-Präfix
                val display = grp.removePrefix(owner.activity.getString(R.string.vod_category_prefix, ""))
                    .takeIf { it != grp }
                    ?: grp.removePrefix(owner.activity.getString(R.string.series_category_prefix, ""))
                        .takeIf { it != grp }
                    ?: grp

                for (key in whitelistKeys) {
                    if (display.contains(key, ignoreCase = true) || grp.contains(key, ignoreCase = true)) {
                        matchedBuilder.add(grp)
                        break
                    }
                }
            }
            matchedLiveGroups = matchedBuilder.toSet()

            // Nicht passende Gruppen zur Blacklist hinzufügen.
            newLiveBlacklist = serverLiveGroups + groups.filter { it !in matchedLiveGroups }.toSet()
        }

        withContext(Dispatchers.Main) {
            onResult(pl, groups, whitelistKeys, newLiveBlacklist, matchedLiveGroups, serverLiveGroups)
        }
    }
}
