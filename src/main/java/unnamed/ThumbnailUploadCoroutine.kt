/*
 * Runs encodeThumbnailCoroutine on the IO dispatcher. Only when it reports success does it record
 * the channel id for the session and store a JPEG copy of the bitmap in the local cache.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream

suspend fun thumbnailUploadCoroutine(channel: Channel, bmp: Bitmap, ctx: Context) {
    val ok = withContext(Dispatchers.IO) {
        encodeThumbnailCoroutine(bmp, channel)
    }
    if (ok) {
        MovieThumbnailCache.sessionChannelIds.add(channel.id)
        try {
            // Compression runs on the caller's dispatcher, and any failure here is swallowed, so
            // the success log still follows.
            val stream = ByteArrayOutputStream()
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream)
            val thumbUrl = MovieThumbnailCache.deriveThumbUrl(channel)
            // A channel with no derivable thumbnail URL gets no local cache entry.
            if (thumbUrl != null) {
                MovieThumbnailCache.writeLocalCache(ctx, thumbUrl, stream.toByteArray())
            }
        } catch (ignored: Throwable) {
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_THUMB", "\u2705 Thumbnail für '" + channel.name + "' hochgeladen")
        }
    } else {
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_THUMB", "\u2717 Thumbnail-Upload für '" + channel.name + "' fehlgeschlagen")
        }
    }
}
