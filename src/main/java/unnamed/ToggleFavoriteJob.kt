/*
 * Applies one channel's favourite toggle. The flag is written to the database, the saved order of
 * the favourites group is updated, the favourites now in the database are logged, and finally the
 * view model is refreshed and given the updated item for the current group. The order update and
 * the read-back each have their own try, so their failures are only logged and the refresh still
 * runs. The initial flag write is not guarded, so an exception there ends the job.
 */
package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R

class ToggleFavoriteJob(
    private val activity: MainActivity,
    private val item: ChannelItem,
    private val newState: Boolean,
    private val updatedItem: ChannelItem,
    private val isFavGroup: Boolean,
) {
    suspend fun run() {
        val z = newState
        if (DebugLog.isEnabled()) {
            val stateLabel = if (z) "\u2605 HINZUGEF\u00dcGT" else "\u2606 ENTFERNT"
            val channel = item.channel
            DebugLog.log(
                'D', "DASH_DEBUG_FAV",
                "[TOGGLE/list] " + stateLabel + " \u2014 name='" + channel.name + "' id=" + channel.id +
                    " playlistId=" + channel.playlistId + " group='" + channel.group +
                    "' currentGroup='" + activity.getCurrentGroup() + "' isFavGroup=" + isFavGroup
            )
        }
        activity.database.channelDao().setFavorite(item.channel.id, newState)
        try {
            val favName2 = activity.getString(R.string.group_favorites)
            // The localized favourites group name is used as both keys, and the stored list is
            // copied into a mutable list before editing.
            val existingOrder = ArrayList(activity.prefs.getChannelOrder(favName2, favName2) as List<String>)
            val name = item.channel.name
            if (z) {
                // Adding skips names already present, while removal drops every match, e.g. [A, B,
                // A] minus A gives [B].
                if (name !in existingOrder) existingOrder.add(name)
            } else {
                existingOrder.removeAll { it == name }
            }
            activity.prefs.saveChannelOrder(favName2, favName2, existingOrder)
            if (DebugLog.isEnabled()) {
                DebugLog.log(
                    'D', "DASH_DEBUG_FAV",
                    "[TOGGLE/list] Favoriten-Reihenfolge aktualisiert (" + (if (z) "+" else "-") + "'" + name +
                        "') \u2192 " + existingOrder.size + " Eintr\u00e4ge: " + existingOrder.joinToString(", ")
                )
            }
        } catch (e: Throwable) {
            if (DebugLog.isEnabled()) {
                DebugLog.log(
                    'W', "DASH_DEBUG_FAV",
                    "[TOGGLE/list] Favoriten-Reihenfolge-Update fehlgeschlagen: " + e.message
                )
            }
        }

        try {
            val favorites = activity.database.channelDao().getFavorites()
            if (DebugLog.isEnabled()) {
                DebugLog.log(
                    'D', "DASH_DEBUG_FAV",
                    "[TOGGLE/list] DB-Stand nach Update: " + favorites.size + " Favoriten in DB \u2192 " +
                        favorites.joinToString(", ") { it.name }
                )
            }
        } catch (e: Throwable) {
            if (DebugLog.isEnabled()) {
                DebugLog.log(
                    'W', "DASH_DEBUG_FAV",
                    "[TOGGLE/list] DB-Stand-Check fehlgeschlagen: " + e.message
                )
            }
        }

        activity.viewModel.refresh()
        // A null current group is passed as an empty string.
        activity.viewModel.set(activity.getCurrentGroup() ?: "", updatedItem)
    }
}
