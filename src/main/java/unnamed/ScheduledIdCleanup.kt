package unnamed

import com.drasatix.player.MainActivity

/** Entfernt geplante IDs, deren Zeitstempel aelter als 1 Stunde ist, und plant danach neu. */
internal suspend fun SeriesTimerScheduler.cleanupScheduledIds(activity: MainActivity): Any? {
    val now = System.currentTimeMillis()
    val toRemove = scheduledIds.filter { id ->
        try {
            // Ids are "<rule>_<channel>_<start millis>" (scheduleForRule); ids whose last part is not a number are kept.
            val timestamp = id.substringAfterLast('_').toLong()
            // Older than one hour (3,600,000 ms) before now.
            timestamp < now - 3600000
        } catch (e: Exception) { false }
    }
    scheduledIds.removeAll(toRemove.toSet())
    // Persists the trimmed set before rescheduling.
    prefs.edit().putStringSet("scheduled_ids", scheduledIds).apply()
    if (DebugLog.isEnabled()) DebugLog.log('D', "DASH_DEBUG_SERIES", "[SeriesTimer] Cleanup: ${toRemove.size} alte Eintr\u00e4ge entfernt")
    return scanAndScheduleRules(activity.recordingManager, activity.database.playlistDao().getAll().map { it.id })
}
