package unnamed

internal suspend fun programUpdateCoroutine(grid: EpgGridController, channel: Channel, p: EpgEntry) {
    // Recording is toggled by programme title; a null sessionGuard throws here.
    grid.activity.sessionGuard!!.toggleRecording(channel, p.title)
}
