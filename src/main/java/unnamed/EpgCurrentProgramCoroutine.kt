package unnamed

suspend fun findCurrentProgram(
    overlay: EpgOverlayController,
    channel: Channel,
    offsetHours: Int,
    adjustedCurrentTime: Long
): EpgEntry? {
    // Only global playlists and the channel's own playlist are searched for EPG data
    val allActiveIds = overlay.database.playlistDao().getAllPlaylists()
        .filter { it.isEpgCombined || it.id == channel.playlistId }
        .map { it.id }
    // Start is inclusive and end exclusive, so at a shared boundary the next program matches; null
    // if none does.
    return overlay.epgRepository.getUpcomingEpg(allActiveIds, channel, offsetHours)
        .firstOrNull { it.start <= adjustedCurrentTime && it.end > adjustedCurrentTime }
}
