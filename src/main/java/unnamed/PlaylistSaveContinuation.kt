/*
 * Saves a new or edited playlist in stages, all inside one suspend invoke. It first rejects a name
 * already used by another playlist, then sends a new playlist straight to import. For an existing
 * playlist where only the name changed, it updates the stored row and the name list in
 * preferences, then notifies without a reload. Any other change strips channels with
 * applyFiltersInstantly, prunes hidden groups that no longer exist, and then imports. Feedback and
 * the import run on Dispatchers.Main, while the database steps run in the caller's context.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale

/**
 * Continuation of the playlist save in [PlaylistSettingsController]. Performs the name-collision
 * check, the rename-only shortcut, the filter strip / hidden-group cleanup, and finally either
 * renames in place or launches a fresh import.
 */
internal class PlaylistSaveContinuation(
    private val controller: PlaylistSettingsController,
    private val name: String,
    private val existingId: Long?,
    private val url: String,
    private val epgUrl: String?,
    private val user: String?,
    private val pass: String?,
    private val filter: String?,
    private val interval: Int,
    private val offset: Int,
    private val pInterval: Float,
    private val type: Int,
    private val includeLive: Boolean,
    private val includeVod: Boolean,
    private val preferM3uLogos: Boolean,
    private val useProviderEpg: Boolean,
    private val onComplete: ValueFunction,
) {

    suspend operator fun invoke() {
        // Vor dem eigentlichen Speichern prüfen, ob ein ANDERER Playlist-Eintrag bereits
        // denselben Namen trägt. Standalone-EPG-Einträge zählen dabei nicht.
        try {
            // The comparison ignores case and surrounding whitespace, so " News " and "news"
            // collide; Locale.ROOT keeps the lowercasing the same on every device locale.
            val normalizedName = name.trim().lowercase(Locale.ROOT)
            val allPls = controller.database.playlistDao().getAll()
            val isDuplicate = allPls.any {
                val currentEditId = existingId
                // Skipping the row being edited lets a playlist be saved again under its own name.
                if (currentEditId != null && it.playlistId == currentEditId) return@any false
                if (it.url.startsWith("standalone_epg_")) return@any false
                it.name.trim().lowercase(Locale.ROOT) == normalizedName
            }
            if (isDuplicate) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D', "DASH_DEBUG_PLAYLIST",
                        "[NameCheck] Name '$name' bereits vergeben — Speichern blockiert"
                    )
                }
                // Rückmeldung auf dem Main-Thread.
                withContext(Dispatchers.Main) {
                    DuplicateNameCoroutine(controller, onComplete).invoke()
                }
                // Returning here skips the rename, filter and import paths; onComplete is then
                // handed only to DuplicateNameCoroutine.
                return
            }
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'W', "DASH_DEBUG_PLAYLIST",
                    "[NameCheck] Pruefung fehlgeschlagen: ${e.message}"
                )
            }
            // weiter — bei DB-Fehler lieber zulassen als falsch ablehnen
        }

        // A new playlist has no stored row to compare against and no channels to strip yet.
        if (existingId == null) {
            // Neue Playlist → direkter Import, keine Filter-Strip/Wipe-Pfade.
            launchImport()
            return
        }

        // If the lookup fails, existing is null and the save takes the full filter-and-import path
        // below.
        val existing = try {
            controller.database.playlistDao().getPlaylistById(existingId)
        } catch (_: Throwable) {
            null
        }
        // Nur der Name weicht ab, alle übrigen Felder entsprechen den gespeicherten Werten.
        val matchesStored = existing != null &&
            existing.name != name &&
            existing.url == url &&
            (existing.epgUrl ?: "") == (epgUrl ?: "") &&
            (existing.user ?: "") == (user ?: "") &&
            (existing.pass ?: "") == (pass ?: "") &&
            (existing.filter ?: "") == (filter ?: "") &&
            existing.interval == interval &&
            existing.offset == offset &&
            existing.pInterval == pInterval &&
            existing.type == type &&
            existing.includeLive == includeLive &&
            existing.includeVod == includeVod &&
            existing.preferM3uLogos == preferM3uLogos &&
            existing.useProviderEpg == useProviderEpg

        // matchesStored already implies a non-null row whose name differs. Nullable strings count
        // null and "" as equal, so a stored epgUrl of null and an input of "" count as unchanged.
        // pInterval uses exact Float equality. A save that changes nothing at all fails the name
        // test and still runs the full path.
        if (existing != null && matchesStored) {
            // Reines Umbenennen: Namen persistieren, kein Reload.
            try {
                // A failed update is swallowed so the preference step and the notifier still run.
                controller.database.playlistDao().update(existing.copy(name = name))
            } catch (_: Throwable) { /* Notifier unten feuert trotzdem */ }
            // Playlist-Namen in den Prefs nachziehen.
            val oldName = existing.name
            try {
                val names = controller.preferences.getPlaylistNames().toMutableList()
                // Only the first entry equal to the old name is replaced. If the old name is not
                // in the list, nothing is written.
                val idx = names.indexOf(oldName)
                if (idx >= 0) {
                    names[idx] = name
                    controller.preferences.savePlaylistNames(names)
                }
            } catch (_: Throwable) { /* Prefs-Fehler sind non-fatal */ }
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG_PLAYLIST",
                    "[Rename] Playlist $existingId nur umbenannt '$oldName' → '$name' " +
                        "(kein Reload, kein Cache-/EPG-/RAM-Eingriff)"
                )
            }
            // onComplete reaches PostRefreshNotifier here instead of PlaylistImportCoroutine, so
            // no import starts.
            withContext(Dispatchers.Main) { PostRefreshNotifier(controller, onComplete).invoke() }
            return
        }

        // Echte Änderung an Feldern → Filter sofort anwenden, vor launchImport.
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'W', "DASH_DEBUG_CHWIPE",
                "proceedWithSave(pl=$existingId, name='$name', " +
                    "includeLive=$includeLive, includeVod=$includeVod, filter='${filter ?: ""}') → applyFiltersInstantly"
            )
        }
        // This call has no try, so if it throws, the exception leaves invoke and neither the
        // cleanup nor launchImport runs.
        controller.database.channelDao().applyFiltersInstantly(
            existingId,
            includeLive,
            includeVod,
            filter
        )

        // Nach Filter-Strip pruefen, welche hidden-Gruppen noch tatsaechlich existieren,
        // und nicht mehr vorhandene aus der Playlist entfernen.
        cleanupHiddenGroups(existingId)

        // Danach Reload auf Main starten.
        launchImport()
    }

    /**
     * Laedt die Playlist frisch aus der DB, parst die hiddenGroups in ein Set,
     * filtert gegen die aktuell vorhandenen Gruppen-Namen aus dem Channel-DAO und
     * persistiert die bereinigte Liste bei Aenderung. Kein-Op fuer Stalker/Xtream-
     * Playlists (type 1 und 2).
     */
    private suspend fun cleanupHiddenGroups(playlistId: Long) {
        try {
            // The playlist is read again after the strip, by searching getAll for the id. If no
            // row matches, the cleanup quietly does nothing.
            val freshPl = controller.database.playlistDao().getAll().find { it.playlistId == playlistId }
                ?: return
            if (freshPl.type == 1 || freshPl.type == 2) {
                if (SupportLogger.isActive()) SupportLogger.log(
                    'D', "DASH_DEBUG",
                    "[CategoryFilter] hiddenGroups-Bereinigung übersprungen für " +
                        "type=${freshPl.type} (Stalker/Xtream — Gruppen sind dynamisch)"
                )
                return
            }
            val hiddenBefore = GroupVisibilityHelper.parseGroupSet(freshPl)
            if (hiddenBefore.isEmpty()) return

            val existingGroups = controller.database.channelDao()
                .getDistinctG(playlistId)
                .toHashSet()
            // Keeps only hidden names still present in getDistinctG. Example: hidden {A, B, C} and
            // existing groups {A, C, D} give {A, C}.
            val hiddenAfter = hiddenBefore.filter { it in existingGroups }.toSet()
            // An unchanged size means no name was dropped, so nothing is written. In the example,
            // 2 differs from 3, so the update runs.
            if (hiddenAfter.size == hiddenBefore.size) return

            // An empty result is stored as null, not as "". Otherwise the names are joined with
            // "|||", which gives "A|||C" in the example.
            val csv: String? = if (hiddenAfter.isEmpty()) null
                else hiddenAfter.joinToString("|||")
            controller.database.playlistDao().update(freshPl.copy(hiddenGroups = csv))
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D', "DASH_DEBUG",
                    "[CategoryFilter] hiddenGroups bereinigt: ${hiddenBefore.size - hiddenAfter.size} " +
                        "Leichen entfernt"
                )
            }
            if (SupportLogger.isActive()) {
                // At most ten removed names are logged, to keep the log line short.
                val removedStale = (hiddenBefore - hiddenAfter).take(10)
                SupportLogger.log(
                    'W', "DASH_DEBUG_AUTORELOAD",
                    "[hiddenGroups WRITE CategoryFilter] playlistId=$playlistId " +
                        "before=${hiddenBefore.size} after=${hiddenAfter.size} " +
                        "removed=$removedStale"
                )
            }
        } catch (e: Throwable) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'W', "DASH_DEBUG",
                    "[CategoryFilter] hiddenGroups-Bereinigung fehlgeschlagen: ${e.message}"
                )
            }
        }
    }

    /**
     * Every constructor value is forwarded, with existingId null for a new playlist, and
     * onComplete is passed as setFinishedCsv.
     */
    private suspend fun launchImport() {
        withContext(Dispatchers.Main) {
            PlaylistImportCoroutine(
                pInterval = pInterval,
                interval = interval,
                offset = offset,
                type = type,
                setFinishedCsv = onComplete,
                controller = controller,
                existingId = existingId,
                name = name,
                url = url,
                epgUrl = epgUrl,
                user = user,
                pass = pass,
                filter = filter,
                liveOn = includeLive,
                vodOn = includeVod,
                preferM3uLogos = preferM3uLogos,
                useProviderEpg = useProviderEpg
            ).invoke()
        }
    }
}
