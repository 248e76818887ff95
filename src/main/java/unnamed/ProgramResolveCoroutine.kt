/*
 * Finds a channel's current and next programme in the upcoming EPG of every playlist that has
 * isEpgCombined set or is the channel's own playlist. When the fetched list has no match, it falls
 * back to the programmes that were passed in.
 */
package unnamed

suspend fun resolveProgram(overlay: EpgOverlayController, channel: Channel, offsetHours: Int, currentProgram: EpgEntry?, nextProgram: EpgEntry?, adjustedCurrentTime: Long): Pair<EpgEntry?, EpgEntry?> {
    val playlistDao: PlaylistDao = overlay.database.playlistDao()
    val udpFarm: List<PlaylistEntity> = playlistDao.getAllPlaylists()
    // Shared playlists plus the channel's own playlist
    val arrayList = ArrayList<PlaylistEntity>()
    val UdpBuild: Iterator<PlaylistEntity> = udpFarm.iterator()
    while (UdpBuild.hasNext()) {
        val g: PlaylistEntity = UdpBuild.next()
        if (g.isEpgCombined || g.id == channel.playlistId) {
            arrayList.add(g)
        }
    }
    val arrayList2: List<Long> = arrayList.map { it.id }
    val list: List<EpgEntry> = overlay.epgRepository.getUpcomingEpg(arrayList2, channel, offsetHours)
    // The first entry in list order whose span covers adjustedCurrentTime wins, with start
    // inclusive and end exclusive.
    val current: EpgEntry? = list.firstOrNull { it.start <= adjustedCurrentTime && it.end > adjustedCurrentTime } ?: currentProgram
    // Next is the first entry starting at or after the current programme's end, or at or after
    // adjustedCurrentTime when no current programme is known.
    val next: EpgEntry? = list.firstOrNull { it.start >= (current?.end ?: adjustedCurrentTime) } ?: nextProgram
    return Pair(current, next)
}
