/*
 * Computes which groups of one playlist to hide and which to unhide, by comparing the saved hidden
 * set with the newly chosen one. It applies each change through GroupVisibilityHelper, re-reads
 * the playlist, and hands the deltas to HiddenGroupsUpdateCoroutine on the main dispatcher. When
 * filter terms are set, groups outside filterMatchedGroups are never newly hidden. Saved hidden
 * groups among them are unhidden only once per playlist, which is tracked by a flag in
 * SharedPreferences.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Synchronisiert die versteckten Gruppen einer Playlist mit der Datenbank:
 * - neu versteckte Gruppen (ohne Gruppen, die nicht zum Filter passen) → verstecken
 * - nicht mehr versteckte Gruppen → einblenden
 * - einmalig pro Playlist: gespeicherte, nicht zum Filter passende Gruppen → einblenden
 */
internal class HiddenGroupsSyncCoroutine(
    private val controller: PlaylistSettingsController,
    private val pl: PlaylistEntity,
    private val onResult: Function1<Boolean, Unit>,
    private val savedHidden: Set<String>,
    private val newHiddenGroups: Set<String>,
    private val filterTerms: List<String>,
    private val allGroups: List<String>,
    private val filterMatchedGroups: Set<String>,
) {
    suspend fun execute() {
        val activity: Context = controller.activity
        val database: AppDatabase = controller.database
        val savedSet: Set<String> = savedHidden.toSet()
        val desiredSet: Set<String> = newHiddenGroups.toSet()

        // With no filter terms nothing counts as excluded; otherwise every entry of allGroups not
        // in filterMatchedGroups is excluded.
        val filterExcludedGroups: Set<String> = if (filterTerms.isEmpty()) emptySet()
        else allGroups.filter { it !in filterMatchedGroups }.toSet()

        // Only groups that are new compared with the saved set get hidden. Example: saved {A,B},
        // desired {B,C,D} and excluded {D} give hide {C} here and unhide {A} on the next line.
        val desiredAfterFilterTweak: Set<String> = (desiredSet - savedSet) - filterExcludedGroups
        val removedToHide: Set<String> = savedSet - desiredSet
        val autoCleanupPrefs: SharedPreferences = activity.getSharedPreferences("hidden_groups_cleanup", 0)
        val playlistFlagKey: String = HashUtils.concatKey("autohidden_purged_", pl.id)
        // The one-time purge picks saved hidden groups that are filter-excluded, and only while
        // this playlist's flag is still unset.
        val groupsToUnhide: Set<String> = if (filterExcludedGroups.isNotEmpty() && !autoCleanupPrefs.getBoolean(playlistFlagKey, false)) {
            (savedSet.toMutableSet() as MutableSet<String>).also { it.retainAll(filterExcludedGroups) }
        } else emptySet()
        val toUnhide: Set<String> = removedToHide + groupsToUnhide

        // Any throw from a visibility update is logged and swallowed, so the playlist re-read and
        // the main-thread handoff below still run. If the throw comes before the flag is written,
        // the flag stays unset.
        try {
            for (group in desiredAfterFilterTweak) {
                GroupVisibilityHelper.setGroupHidden2(database, java.util.Collections.singletonList(pl.id), group, true)
            }
            for (group in toUnhide) {
                GroupVisibilityHelper.setGroupHidden2(database, java.util.Collections.singletonList(pl.id), group, false)
            }
            // The flag is set even when groupsToUnhide was empty, so later runs for this playlist
            // skip the purge.
            if (filterExcludedGroups.isNotEmpty() && !autoCleanupPrefs.getBoolean(playlistFlagKey, false)) {
                autoCleanupPrefs.edit().putBoolean(playlistFlagKey, true).apply()
                if (groupsToUnhide.isNotEmpty() && SupportLogger.isActive()) {
                    SupportLogger.log('W', "DASH_DEBUG", "[HiddenGroups] EINMALIG " + groupsToUnhide.size + " fälschlich eingetragene Filter-Gruppen aus hiddenGroups bereinigt (Playlist " + pl.id + ")")
                }
            }
        } catch (t: Throwable) {
            if (SupportLogger.isActive()) {
                val stackTrace: String? = CryptoProviderUtil.concat("\n", Log.getStackTraceString(t))
                SupportLogger.log('E', "DASH_DEBUG", "[HiddenGroups] ZENTRALE PIPELINE-Sync fehlgeschlagen" + (stackTrace ?: ""))
            }
        }

        // Falls back to the original entity when the DAO list no longer contains this id.
        val refreshedPlaylist: PlaylistEntity = database.playlistDao().getAllPlaylists().firstOrNull { it.id == pl.id } ?: pl
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG", TextAndLayoutHelper.buildIntString(newHiddenGroups.size, "[HiddenGroups] Gespeichert: ", " Gruppen versteckt für '", pl.name, "' (delta: +")
                .append(desiredAfterFilterTweak.size).append(" / -").append(toUnhide.size).append(")").toString())
        }
        val newHiddenSnapshot: Set<String> = newHiddenGroups
        withContext(Dispatchers.Main) {
            HiddenGroupsUpdateCoroutine(controller, refreshedPlaylist, onResult, newHiddenSnapshot, desiredAfterFilterTweak, toUnhide, pl).execute()
        }
    }
}
