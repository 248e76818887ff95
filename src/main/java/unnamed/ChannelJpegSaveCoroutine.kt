/*
 * Passes a channel's JPEG bytes to MovieThumbnailCache.uploadThumb.
 */
package unnamed

private suspend fun saveChannelJpeg(ch: Channel, jpegBytes: ByteArray) =
    MovieThumbnailCache.uploadThumb(ch, jpegBytes)
