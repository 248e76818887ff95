package unnamed

import com.drasatix.player.MainActivity
import com.drasatix.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Schaltet den Favoriten-Status eines Kanals um (Sprachbefehl-Variante), hält die
 * gespeicherte Favoriten-Reihenfolge synchron und stößt danach die Aktualisierung
 * auf dem Main-Thread an.
 */
class FavoriteToggleCoroutine(
	private val channel: Channel,
	private val activity: MainActivity
) {
	/**
	 * The new state is the inverse of the flag on the channel object passed in, not a fresh
	 * database read; every later step uses this one value.
	 */
	suspend fun run() {
		val newFavorite = !channel.isFavorite

		/** DEBUG: Detaillierter Toggle-Log */
		if (DebugLog.isActive()) {
			val action = if (newFavorite) "★ HINZUGEFÜGT" else "☆ ENTFERNT"
			val playlistTag = " playlistId=${channel.playlistId}"
			DebugLog.d("DASH_DEBUG_FAV", "[TOGGLE/voice] $action — name='${channel.name}' id=${channel.id}$playlistTag group='${channel.group}'")
		}

		// DB-Update für den Favoriten-Toggle
		activity.database.channelDao().updateFavorite(channel.id, newFavorite)

		// Favoriten-Reihenfolge direkt mitaktualisieren
		try {
			val groupNameFav = activity.getString(R.string.group_favorites)
			val fp = activity.recordingPrefs
			// The favorites group name serves as both keys, and entries are channel names, so two
			// favorite channels with the same name share one entry.
			@Suppress("UNCHECKED_CAST")
			val currentFavs = (fp.getChannelOrder(groupNameFav, groupNameFav) as List<String>).toMutableList()
			if (newFavorite) {
				// Hinzufügen: ans Ende anhängen
				if (!currentFavs.contains(channel.name)) {
					currentFavs.add(channel.name)
				}
			} else {
				// Entfernen: aus der Reihenfolge entfernen
				currentFavs.removeAll { it == channel.name }
			}
			fp.saveChannelOrder(groupNameFav, groupNameFav, currentFavs)
		} catch (e: Throwable) {
			if (DebugLog.isActive()) {
				DebugLog.w("DASH_DEBUG_FAV", "[TOGGLE/voice] Favoriten-Reihenfolge-Update fehlgeschlagen: ${e.message}")
			}
		}

		/** DEBUG: Verifikation — sofortige Datenbank-Prüfung der Favoriten */
		try {
			val verifyFavs = activity.database.channelDao().getFavoriteChannels()
			if (DebugLog.isActive()) {
				val favNames = verifyFavs.joinToString(", ") { it.name }
				DebugLog.d("DASH_DEBUG_FAV", "[TOGGLE/voice] DB-Stand nach Update: ${verifyFavs.size} Favoriten in DB → $favNames")
			}
		} catch (e: Throwable) {
			if (DebugLog.isActive()) {
				DebugLog.w("DASH_DEBUG_FAV", "[TOGGLE/voice] DB-Stand-Check fehlgeschlagen: ${e.message}")
			}
		}

		activity.viewModel.refresh()
		// The UI step must run on Main; the EPG refresh runs before it on the caller's dispatcher.
		withContext(Dispatchers.Main) {
			FavoriteToggleUiCoroutine(activity, newFavorite).run()
		}
	}
}
