/*
 * Chooses background artwork for an EPG entry and loads it into a preview ImageView with Coil.
 * resolveAndLoadBackgroundIcon prefers the entry's own icon, then the caller's resolved URL, then
 * an artwork lookup on the IO dispatcher. It drops the result if the controller has moved to
 * another channel or start time meanwhile, or if the view is hidden. Otherwise it posts
 * loadLiveBackground to the view, or calls tryPixelCopy when no URL exists. A successful load runs
 * reveal and a failed one runs tryPixelCopy.
 */
@file:JvmName("BackgroundIconLoader")

package unnamed

import android.view.View
import android.widget.ImageView
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Size
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Loads the live background artwork from [url] into [view].
fun loadLiveBackground(
    attempt: Int, cachePolicy: CachePolicy, tryPixelCopy: () -> Unit,
    view: ImageView, reveal: Runnable, url: String
) {
    if (SupportLogger.isActive()) {
        val shortUrl = url.take(80)
        SupportLogger.log('D', "DASH_DEBUG_ICON", "[BG-LIVE-LOAD] attempt=$attempt url='$shortUrl' view w=${view.width} h=${view.height} attached=${view.isAttachedToWindow}")
    }
    val imageLoader = view.context.imageLoader
    val request = ImageRequest.Builder(view.context)
        .data(url)
        .target(view)
        .memoryCachePolicy(cachePolicy)
        .diskCachePolicy(cachePolicy)
        .precision(Precision.INEXACT)
        .allowHardware(true)
        .size(Size.ORIGINAL)
        .listener(
            onSuccess = { _, _ -> reveal.run() },
            onError = { _, _ -> tryPixelCopy() }
        )
        .build()
    imageLoader.enqueue(request)
}

internal suspend fun EpgDetailController.resolveAndLoadBackgroundIcon(
    entry: EpgEntry, resolvedIconUrl: String?,
    capturedChannelId: Long, capturedEntryStart: Long,
    ivBgPreview: ImageView, tryPixelCopy: () -> Unit,
    channel: Channel, reveal: Runnable
) {
    // An empty entry.iconUrl falls through like null; an empty resolvedIconUrl does not, but the
    // isNullOrEmpty check below catches it.
    val resolvedArtwork = entry.iconUrl?.takeIf { it.isNotEmpty() } ?: resolvedIconUrl ?: withContext(Dispatchers.IO) {
        findProgramArtwork(entry)
    }

    // The lookup may have suspended, so if the controller now shows a different channel or start
    // time the result is stale and dropped.
    if (currentChannelId != capturedChannelId || currentStartMs != capturedEntryStart) {
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_ICON", "[BG-LIVE-DECIDE] async stale (FullEPG woanders) → abort")
        return
    }
    if (ivBgPreview.visibility != View.VISIBLE) return

    if (SupportLogger.isActive()) {
        val src = if (resolvedArtwork != null) "XML-Pfad" else "PixelCopy/Logo-Pfad"
        SupportLogger.log('D', "DASH_DEBUG_ICON", "[BG-LIVE-DECIDE] entry.title='${entry.title}' entryId=${entry.id} channelId=${channel.id} " +
            "finalXmlArtwork='${resolvedArtwork ?: "(null)"}' → $src")
    }

    if (!resolvedArtwork.isNullOrEmpty()) {
        // Caching is disabled when the background-preview preference is false, which defaults to
        // true.
        val cachePolicy = if (settings.prefs.getBoolean(settings.keyBackgroundPreviewEnabled, true)) CachePolicy.ENABLED else CachePolicy.DISABLED
        ivBgPreview.post { loadLiveBackground(1, cachePolicy, tryPixelCopy, ivBgPreview, reveal, resolvedArtwork) }
    } else { tryPixelCopy() }
}
