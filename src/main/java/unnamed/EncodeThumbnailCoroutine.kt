/*
 * Compresses the bitmap to JPEG at quality 80 in memory and hands the bytes to
 * MovieThumbnailCache.uploadThumb for the channel, returning its result; a false compress result
 * or any thrown error is logged and yields false.
 */
package unnamed

import android.graphics.Bitmap
import android.util.Log
import java.io.ByteArrayOutputStream

private fun encodeThumbnail(bitmap: Bitmap, channel: Channel): Boolean {
        val imageBytes: ByteArray
        try {
            val baos = ByteArrayOutputStream()
            // No upload is attempted when compress reports failure.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos)) {
                if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_THUMB", "JPEG-Encoding Fehler: compress returned false")
                }
                return false
            }
            imageBytes = baos.toByteArray()
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) {
            SupportLogger.log('E', "DASH_DEBUG_THUMB", "JPEG-Encoding Fehler: ${e.message}\n${Log.getStackTraceString(e)}")
            }
            return false
        }
        return MovieThumbnailCache.uploadThumb(channel, imageBytes)
    }
