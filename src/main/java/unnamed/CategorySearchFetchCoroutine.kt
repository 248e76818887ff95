/*
 * Returns the items for a category view. When a server category id comes with a Stalker or Xtream
 * flag, it loads the playlist row and fetches that category's streams over HTTP on the IO
 * dispatcher. Each result is copied with the resolved group and wrapped in a ChannelItem. Without
 * such an id it falls back to the view model's paged group load.
 */
package unnamed

import android.util.Log
import com.drasatix.player.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

// Lädt die Einträge einer Server-Kategorie (Xtream oder seitenweise Stalker), sonst die lokale Gruppensuche
suspend fun MainActivity.categorySearchFetchCoroutine(
    serverCatId: String?,
    isStalkerCat: Boolean,
    isXtreamCat: Boolean,
    selectedChannel: Channel,
    isSeries: Boolean,
    resolvedGroup: String?,
    activeIds: List<Long>,
    offsetHoursInt: Int
): List<ChannelItem> {
    return if (serverCatId != null && (isStalkerCat || isXtreamCat)) {
        val db = database
        // If no playlist row is found, the function returns an empty list early instead of
        // throwing.
        val playlist = db.favoriteDao().findById(selectedChannel.playlistId)
            ?: run {
                if (SupportLogger.isActive()) SupportLogger.log('W', "Search", "Playlist nicht gefunden für id=${selectedChannel.playlistId}")
                return emptyList()
            }
        try {
            // Each call builds a new client with a 15 s connect timeout and a 20 s read timeout.
            val http = OkHttpClient.Builder().apply {
                connectTimeout(15, TimeUnit.SECONDS)
                readTimeout(20, TimeUnit.SECONDS)
            }.build()
            val type = if (isSeries) "series" else "vod"
            if (isXtreamCat) {
                val result = Dispatchers.IO {
                    fetchCategoryStreams(type, playlist, serverCatId, http, selectedChannel.copy(group = resolvedGroup))
                }
                result.map { ChannelItem(it.copy(group = resolvedGroup), null) }
            } else {
                val all = mutableListOf<Channel>()
                // Stalker results arrive in pages, and at most five are fetched. The loop stops at
                // the reported last page or at an empty page. For example, totalPages 2 stops
                // after page 2.
                for (page in 1..5) {
                    val pageResult = Dispatchers.IO {
                        FetchCategoryPageCoroutine(playlist, type, serverCatId, page, http, selectedChannel.copy(group = resolvedGroup)).run()
                    }
                    all.addAll(pageResult.channels as List<Channel>)
                    if (page >= pageResult.totalPages || pageResult.channels.isEmpty()) break
                }
                all.map { ChannelItem(it.copy(group = resolvedGroup), null) }
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "Search", "Server-Cat fetch failed: ${e.message}" + "\n${Log.getStackTraceString(e)}")
            emptyList()
        }
    } else {
        viewModel.loadGroupPaged(activeIds, resolvedGroup, offsetHoursInt)
    }
}
