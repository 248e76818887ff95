/*
 * Assigns all series rules and then all recordings to the active profile, one after the other.
 * After that it sets the given preference key to true. The preference is written with apply(), so
 * it is stored asynchronously. Log lines are written only while DebugLog is active, under the
 * DASH_DEBUG_PROFILES tag.
 */
package unnamed

import android.content.SharedPreferences
import com.drasatix.player.database.AppDatabase

private suspend fun collectLegacyAssignments(db: AppDatabase,
            activeId: Long,
            legacyFlagPrefs: SharedPreferences,
            keyLegacyAssignDone: String
        ) {
            // Die Legacy-Assigns laufen einzeln nacheinander; ein Fehler in
            // einem Assign wird nur geloggt und hält die übrigen nicht auf.
            try {
                if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_PROFILES",
                    "[Profile] Legacy-Assigns starten im Background (warten bis DB-Writer frei)…")
                runCatching { db.seriesRuleDao().assignAllToProfile(activeId) }
                    .onFailure { e -> if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_PROFILES",
                        "[Profile] series_rules Legacy-Assign fehlgeschlagen: ${e.message}") }
                runCatching { db.recordingDao().assignAllToProfile(activeId) }
                    .onFailure { e -> if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_PROFILES",
                        "[Profile] recordings Legacy-Assign fehlgeschlagen: ${e.message}") }
                // Flag wird auch gesetzt, wenn einzelne Assigns fehlgeschlagen sind.
                legacyFlagPrefs.edit().putBoolean(keyLegacyAssignDone, true).apply()
                if (DebugLog.isActive()) DebugLog.log('D', "DASH_DEBUG_PROFILES",
                    "[Profile] Legacy-Assigns Background-Lauf fertig — Flag gesetzt")
            } catch (e: Throwable) {
                // This catches Throwable, so errors as well as exceptions end here. The flag is
                // set only if the failure happened after the preference write.
                if (DebugLog.isActive()) DebugLog.log('W', "DASH_DEBUG_PROFILES",
                    "[Profile] Legacy-Assigns Background-Lauf fehlgeschlagen: ${e.message}")
            }
        }
