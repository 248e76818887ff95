/*
 * Finds duplicate playlists through the playlist DAO and removes each one, logging what it finds
 * and what it deletes. For each duplicate, the channel rows and EPG data are cleared first and the
 * playlist row is deleted last. Every step has its own try block, so one playlist's failure never
 * stops the others.
 */
package unnamed

import com.drasatix.player.DashApp
import com.drasatix.player.database.AppDatabase

/**
 * Deletes duplicate playlists (same name as an older playlist with a URL).
 * Errors never reach the caller; they are only logged.
 */
class PlaylistDedupJob(private val app: DashApp) {
    suspend fun run() {
        try {
            val db = AppDatabase.getInstance(app)
            // The DAO query alone decides what counts as a duplicate; every row it returns is
            // deleted.
            val dupes = db.playlistDao().getDuplicatePlaylists()
            if (dupes.isEmpty()) {
                if (SupportLogger.isActive()) SupportLogger.log('D',
                    "DASH_DEBUG_DEDUP",
                    "[Dedup] Keine Playlist-Duplikate gefunden \u2014 nichts zu tun")
                // With nothing to delete, the run ends after one debug line.
                return
            }
            if (SupportLogger.isActive()) SupportLogger.log('D',
                "DASH_DEBUG_DEDUP",
                "[Dedup] ${dupes.size} Duplikat-Playlist(s) gefunden: ${dupes.joinToString { "id=${it.id} '${it.name}'" }}"
            )
            for (pl in dupes) {
                // Removing the playlist's channel data is best effort; a failure here does not stop the playlist delete.
                try {
                    db.channelDao().clearPlaylistChannels(pl.id)
                } catch (e: Throwable) {
                }
                try {
                    db.channelDao().deletePlaylistEpg(pl.id)
                } catch (e: Throwable) {
                }
                try {
                    db.channelDao().deletePlaylistEpg(pl.id)
                } catch (e: Throwable) {
                }
                try {
                    // If this delete fails, the error is logged with its stack trace and the loop
                    // moves on to the next duplicate.
                    db.playlistDao().delete(pl)
                    if (SupportLogger.isActive()) SupportLogger.log('D',
                        "DASH_DEBUG_DEDUP",
                        "[Dedup] Duplikat geloescht: id=${pl.id} name='${pl.name}' url='${pl.url?.take(60)}'"
                    )
                } catch (e: Throwable) {
                    if (SupportLogger.isActive()) SupportLogger.log('E',
                        "DASH_DEBUG_DEDUP",
                        "[Dedup] Konnte Duplikat id=${pl.id} nicht loeschen" + "\n${android.util.Log.getStackTraceString(e)}"
                    )
                }
            }
        } catch (e: Throwable) {
            // A failure while opening the database or running the duplicate query ends up here, so
            // nothing is deleted.
            if (SupportLogger.isActive()) SupportLogger.log('E',
                "DASH_DEBUG_DEDUP",
                "[Dedup] Cleanup fehlgeschlagen \u2014 App laeuft normal weiter" + "\n${android.util.Log.getStackTraceString(e)}"
            )
        }
    }
}
