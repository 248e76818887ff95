/*
 * Encodes a bitmap as JPEG at quality 80, returning null if anything throws.
 */
package unnamed

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

fun bitmapToJpegBytes(bmp: Bitmap): ByteArray? = try {
    ByteArrayOutputStream().apply { bmp.compress(Bitmap.CompressFormat.JPEG, 80, this) }.toByteArray()
} catch (e: Throwable) { null }
