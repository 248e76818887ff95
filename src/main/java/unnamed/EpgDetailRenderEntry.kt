package unnamed

/**
 * Kotlin form of [EpgDetailController.renderEntry] with its defaults (the Java method takes them
 * as a mask): showPoster and showPosterIcon default to true, force to false.
 */
fun EpgDetailController.renderEntry(
    entry: EpgEntry,
    timeOffsetMs: Long,
    posterUrl: String?,
    isVodOrSeries: Boolean,
    channel: Channel?,
    showPoster: Boolean = true,
    showPosterIcon: Boolean = true,
    force: Boolean = false
) = EpgDetailController.renderEntry(this, entry, timeOffsetMs, posterUrl, isVodOrSeries, channel, showPoster, showPosterIcon, force, 0)
