/*
 * Hands the JPEG bytes and remote URL to the thumbnail cache's local write.
 */
package unnamed

import android.content.Context

suspend fun uploadJpeg(context: Context, remoteUrl: String?, jpegBytes: ByteArray) =
    MovieThumbnailCache.writeLocalCache(context, remoteUrl, jpegBytes)
