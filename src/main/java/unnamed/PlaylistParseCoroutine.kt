/*
 * Passes the in-memory playlist bytes and playlist id to PlaylistParser.parse.
 */
package unnamed

import java.io.ByteArrayInputStream

internal suspend fun playlistParseCoroutine(inputStream: ByteArrayInputStream, playlistId: Long) = PlaylistParser.parse(inputStream, playlistId)
