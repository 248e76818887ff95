/*
 * Looks up the series playlist channel by the episode group's URL-encoded series_m3u URL. If that
 * fails, it falls back to a LIKE search on the folder name.
 */
package unnamed

import java.net.URLEncoder

internal suspend fun GridNavigator.lookupSeriesPlaylist(episodeGroup: String): Channel? {
        val seriesM3uUrl = "series_m3u://" + URLEncoder.encode(episodeGroup, "UTF-8")
        var seriesPlaylist = activity.database.channelDao().findChannelByUrl(seriesM3uUrl)

        // Fallback: Wenn die URL-basierte Suche nichts findet, per Ordnername suchen
        if (seriesPlaylist == null) {
            val folderName = episodeGroup.removePrefix("Series: ").trim()
            if (folderName.isNotEmpty()) {
                try {
                    seriesPlaylist = activity.database.channelDao().findChannelByUrlLike(seriesM3uUrl, "series_m3u://%" + URLEncoder.encode(folderName, "UTF-8"))
                } catch (e: Throwable) { }
            }
        }
        return seriesPlaylist
    }
