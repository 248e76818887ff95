package unnamed

import android.content.Context

/**
 * Suspend helper for first-time profile system enablement via
 * [ProfileDeleter2.enableProfileSystem]; failures are logged.
 */
internal suspend fun enableProfileSystemFirstTime(context: Context) {
    try {
        // Every Throwable is swallowed and logged as WARN, so the caller never learns whether
        // enabling succeeded.
        ProfileDeleter2.enableProfileSystem(context)
    } catch (ex: Throwable) {
        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PROFILES", "[Settings] enableProfileSystemFirstTime Fehler: ${ex.message}")
    }
}
