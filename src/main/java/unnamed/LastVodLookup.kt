package unnamed

private suspend fun LastVodController.findLastVodChannel(lastVodUrl: String?): Channel? {
    if (lastVodUrl.isNullOrEmpty()) return null
    return try {
        // Strip the PID marker so the LIKE pattern matches every PID variant of the same URL
        val baseVodUrl = lastVodUrl.substringBefore("#dash_pid=")
        val prevPattern = "$baseVodUrl#dash_pid=%"
        // Passes both the exact URL and the PID pattern, e.g. "x#dash_pid=3" gives "x#dash_pid=%".
        database.channelDao().findChannelByUrlLike(lastVodUrl, prevPattern)
    } catch (_: Exception) {
        null
    }
}
