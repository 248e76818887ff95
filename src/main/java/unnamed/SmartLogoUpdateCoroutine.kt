/*
 * Copies logo URLs from XML channel data onto matched channels, reusing one compiled UPDATE per
 * channel. When preferXmlLogos is true the update overwrites existing logos; otherwise it fills
 * only empty ones. In both modes it skips channels that have a custom logo or that belong to
 * playlists preferring M3U logos.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

class SmartLogoUpdateCoroutine(
    private val preferXmlLogos: Boolean, // captured: preferXmlLogos
    private val db: AppDatabase,  // captured: db
    private val channelToXmlId: Map<Long, String?>,  // captured: channelToXmlId
    private val xmlChannelLogos: Map<String, String>  // captured: xmlChannelLogos
) {
    suspend fun run() {
        val logoSql: String?
        logoSql = if (preferXmlLogos) {
            "UPDATE channels SET logoUrl = ? WHERE id = ? " +
                    "AND (customLogoUrl IS NULL OR customLogoUrl = '') " +
                    "AND playlistId NOT IN (SELECT id FROM playlists WHERE preferM3uLogos = 1)"
        } else {
            "UPDATE channels SET logoUrl = ? WHERE id = ? " +
                    "AND (logoUrl IS NULL OR logoUrl = '') " +
                    "AND (customLogoUrl IS NULL OR customLogoUrl = '') " +
                    "AND playlistId NOT IN (SELECT id FROM playlists WHERE preferM3uLogos = 1)"
        }
        // The statement is compiled once and closed in finally, even if an update throws.
        val logoStmt = db.openHelper.writableDatabase
            .compileStatement(logoSql)
        try {
            var logoUpdated = 0
            for ((key, value1) in channelToXmlId) {
                val chId = key
                val xmlId = value1
                // A null xml id, or one with no logo entry, skips the channel.
                val logoUrl: String = xmlChannelLogos.get(xmlId) ?: continue
                logoStmt.bindString(1, logoUrl)
                logoStmt.bindLong(2, chId)
                // Adds the rows actually changed, so 40 matches may count only 25 after the WHERE
                // filters.
                logoUpdated += logoStmt.executeUpdateDelete()
            }
            if (DebugLog.isActive()) {
                DebugLog.d(
                    "DASH_DEBUG_EPG",
                    "[EPG-Sync] Smart-Logo-Match: $logoUpdated Channels aktualisiert (von ${channelToXmlId.size} Matches)"
                )
            }
        } catch (e: Exception) {
            if (DebugLog.isActive()) {
                DebugLog.e(
                    "DASH_DEBUG_EPG",
                    "[EPG-Sync] Fehler beim Smart-Logo-Update",
                    e
                )
            }
        } finally {
            logoStmt.close()
        }
    }
}
