package unnamed

suspend fun EngineStartTask(engine: SeriesTimerScheduler, controller: EpgGridController)
{
    // Scans rules using the activity's session guard and current EPG lock.
    engine.scanAndScheduleRules(
        controller.activity.sessionGuard,
        controller.activity.currentEpgLock
    )
}
