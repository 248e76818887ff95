/*
 * Builds a one-entry EPG list for a VOD channel from its name, URL and plot. When the plot is
 * null, a fixed German placeholder text is used instead.
 */
package unnamed

fun VodDataLoader(channel: Channel): List<EpgEntry> {
    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PLAYLIST", "loadVodData: channel=${channel.name}, url=${channel.url}")
    val list = ArrayList<EpgEntry>()

    val desc = channel.plot ?: "Keine weiteren Informationen vom Portal bereitgestellt."
    list.add(
        EpgEntry(1L, channel.playlistId, channel.url, 0L, 0L, channel.name, desc)
    )
    return list
}
