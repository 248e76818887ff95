package unnamed

import android.content.Context

/**
 * Artwork found by the cross-EPG search (EpgCacheStore.findArtwork), kept across restarts: the
 * icon URL per full programme title and channel EPG id, in the app's "artwork_cache" preferences.
 */
object ArtworkPersistentCache {
    private const val PREFS = "artwork_cache"

    private fun key(fullTitle: String, channelEpgId: String?): String =
        (channelEpgId ?: "") + "|" + fullTitle

    fun get(context: Context, fullTitle: String, channelEpgId: String?): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key(fullTitle, channelEpgId), null)

    fun put(context: Context, fullTitle: String, channelEpgId: String?, iconUrl: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(key(fullTitle, channelEpgId), iconUrl)
            .apply()
    }
}
