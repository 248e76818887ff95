/*
 * Stamps a profile's last-active time with current epoch millis; any Throwable is swallowed,
 * logged only when SupportLogger is active.
 */
package unnamed

internal suspend fun legacyMigrationLabelsUpdater(dao: UserProfileDao, profileId: Long) {
    try {
        dao.touchLastActive(System.currentTimeMillis(), profileId)
    } catch (e: Throwable) {
        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_PROFILES", "[Profile] touchLastActive Background-Lauf fehlgeschlagen: ${e.message}")
    }
}
