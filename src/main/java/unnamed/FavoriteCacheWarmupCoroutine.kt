/*
 * Warms the repository's favorite cache for the given playlists and hour offset, using the
 * clean-name terms, and logs the elapsed time or the failure only when debug logging is active.
 */
package unnamed

import java.lang.Exception

class FavoriteCacheWarmupCoroutine(
	private val repository: EpgRepository,
	private val playlistIds: List<Long>,
	private val offsetHours: Int
) {
	suspend fun run() {
		try {
			val t0 = System.currentTimeMillis()
			val terms: String = repository.getCleanNamesTermsOrEmpty()
			repository.warmFavoriteCache(playlistIds, terms, offsetHours)
			val elapsed = System.currentTimeMillis() - t0
			if (DebugLog.isActive()) DebugLog.d(
				"DASH_DEBUG_VM",
				"[FavCache] \uD83D\uDD25 Hintergrund-Vorwärmen fertig in ${elapsed}ms"
			)
		} catch (e: Exception) {
			// The exception is swallowed here, so a failed warmup never reaches the caller.
			if (DebugLog.isActive()) DebugLog.e(
				"DASH_DEBUG_VM",
				"[FavCache] Vorwärmen fehlgeschlagen: ${e.message}"
			)
		}
	}
}
