/*
 * Applies XMLTV logo URLs to channel rows by running one compiled UPDATE for each map entry, whose
 * key is matched case-insensitively against epgId or customEpgId.
 */
package unnamed

import com.drasatix.player.database.AppDatabase

class ChannelLogoUpdateJob(
        private val preferXmlLogos: Boolean,
        private val db: AppDatabase,
        private val xmlChannelLogos: Map<String, String>
) {
    suspend fun run() {
        // With preferXmlLogos the XML URL overwrites any existing logoUrl; otherwise only null or
        // empty ones are filled. Both variants skip channels that have a customLogoUrl and
        // playlists flagged preferM3uLogos.
        val query = if (preferXmlLogos) {
            "UPDATE channels SET logoUrl = ? " +
                    "WHERE (epgId COLLATE NOCASE = ? OR customEpgId COLLATE NOCASE = ?) " +
                    "AND (customLogoUrl IS NULL OR customLogoUrl = '') " +
                    "AND playlistId NOT IN (SELECT id FROM playlists WHERE preferM3uLogos = 1)"
        } else {
            "UPDATE channels SET logoUrl = ? " +
                    "WHERE (epgId COLLATE NOCASE = ? OR customEpgId COLLATE NOCASE = ?) " +
                    "AND (logoUrl IS NULL OR logoUrl = '') " +
                    "AND (customLogoUrl IS NULL OR customLogoUrl = '') " +
                    "AND playlistId NOT IN (SELECT id FROM playlists WHERE preferM3uLogos = 1)"
        }
        val stmt = db.openHelper.writableDatabase.compileStatement(query)
        try {
            // Each pass rebinds all three parameters, so the one statement is reused; an empty map
            // runs no update.
            for ((epg, url) in xmlChannelLogos) {
                stmt.bindString(1, url)
                stmt.bindString(2, epg)
                stmt.bindString(3, epg)
                stmt.executeUpdateDelete()
            }
        } finally {
            stmt.close()
        }
    }
}
