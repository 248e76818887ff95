/*
 * Warms the image cache with program artwork for a channel's EPG entries, waiting on a shared
 * throttle before each entry. An entry's non-empty icon URL is used as is; otherwise an artwork
 * lookup runs on the IO dispatcher. Each URL found is fetched at 72x72 through the context's image
 * loader, and the counts of cached and skipped entries are logged.
 */
package unnamed

import android.content.Context
import coil.imageLoader
import coil.request.ImageRequest
import com.drasatix.player.MainActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

object EpgArtworkPreloader {

    @Volatile
    @JvmField
    var artworkJob: Job? = null

    @Volatile
    @JvmField
    var iconJob: Job? = null

    suspend fun preloadArtwork(
        activity: MainActivity,
        context: Context,
        channel: Channel,
        epgEntries: List<EpgEntry>,
        source: String
    ) {
        var imagesCached = 0
        var imagesSkipped = 0
        for (entry in epgEntries) {
            PreloadThrottle.awaitTurn()
            // If the lookup returns null, the entry is counted as skipped instead of cached.
            val artworkUrl = entry.iconUrl?.takeIf { it.isNotEmpty() }
                ?: withContext(Dispatchers.IO) { activity.epgDetailController.findProgramArtwork(entry) }
            if (artworkUrl != null) {
                cacheLogo(context, artworkUrl)
                imagesCached++
            } else {
                imagesSkipped++
            }
        }
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_ICON", "[Preload-$source] '${channel.name}' fertig: $imagesCached Bilder gecached, $imagesSkipped ohne Artwork")
    }

    private suspend fun cacheLogo(context: Context, url: String) {
        try {
            withContext(Dispatchers.IO) {
                val request = ImageRequest.Builder(context)
                    .data(url)
                    .size(72, 72)
                    .build()

                context.imageLoader.execute(request)
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown so that cancelling the preload stops the loop, while every
            // other failure is swallowed.
            if (e is CancellationException) throw e
            // a logo that fails to cache is skipped silently
        }
    }
}
