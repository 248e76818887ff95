/*
 * Defers seriesPlaylistLookup for the current group through StringUtils.runAfterDelay with 250L.
 */
package unnamed

suspend fun NavigationHelper.episodeGroupDebouncer(currentGroup: String?) =
    StringUtils.runAfterDelay(250L) {
        seriesPlaylistLookup(currentGroup)
    }
