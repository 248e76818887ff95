package unnamed

/**
 * Current and next programme of a channel for the channel overlay (updateProgramInfo), looked up
 * in the upcoming EPG of the global playlists and the channel's own playlist at the given time
 * (server clock). Start is inclusive and end exclusive; without a current programme the next one
 * is the first that starts later.
 */
object ProgramResolver {
    suspend fun resolve(
        overlay: EpgOverlayController,
        channel: Channel,
        offsetHours: Int,
        currentProgram: EpgEntry?,
        nextProgram: EpgEntry?,
        adjustedCurrentTime: Long
    ): Pair<EpgEntry?, EpgEntry?> {
        val allActiveIds = overlay.database.playlistDao().getAllPlaylists()
            .filter { it.isEpgCombined || it.id == channel.playlistId }
            .map { it.id }
        val upcoming = overlay.epgRepository.getUpcomingEpg(allActiveIds, channel, offsetHours)
        val index = upcoming.indexOfFirst { it.start <= adjustedCurrentTime && it.end > adjustedCurrentTime }
        return if (index >= 0) {
            Pair(upcoming[index], upcoming.getOrNull(index + 1))
        } else {
            Pair(null, upcoming.firstOrNull { it.start > adjustedCurrentTime })
        }
    }
}
