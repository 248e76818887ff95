/*
 * Hands the stream to PlaylistParser.parse and closes it afterwards, even when parsing throws.
 */
package unnamed

import java.io.InputStream

internal suspend fun parseStream(inputStream: InputStream): M3uResult = inputStream.use {
    if (SupportLogger.isActive()) SupportLogger.d(
        "DASH_DEBUG_ADDPL",
        "[PlaylistMgr] IN parserDispatcher — rufe M3uParser.parse jetzt auf"
    )
    PlaylistParser.parse(it, 0L)
}
