package unnamed

suspend fun EngineStartTask(engine: SeriesTimerScheduler, controller: EpgGridController)
{
    // Scans rules using the activity's session guard and its active playlists.
    engine.scanAndScheduleRules(
        controller.activity.sessionGuard,
        controller.activity.loadActivePlaylistIds()
    )
}
