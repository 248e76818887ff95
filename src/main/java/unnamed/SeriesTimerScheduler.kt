/*
 * Schedules recordings from stored series rules: for each enabled rule it searches upcoming EPG
 * entries in the given playlists and keeps titles that fit the rule's match mode. Each entry is
 * resolved to a channel by its EPG id and filtered by channel, weekday mask and time window before
 * RecordingManager.scheduleRecording is called. Planned broadcasts are remembered as keys in
 * scheduledIds, which is loaded from SharedPreferences when the object is built and saved only at
 * the end of scanAndScheduleRules. Calling scheduleForRule alone updates the set only in memory.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.drasatix.player.database.AppDatabase
import java.util.Calendar
import java.util.Locale

/**
 * Serien-Timer: Scannt EPG nach Regel-Keywords und plant Aufnahmen automatisch.
 */
class SeriesTimerScheduler(context: Context) {

    val database = AppDatabase.getInstance(context)
    /**
     * Read once in the constructor, so keys saved later by another instance are not seen here.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("series_timer_prefs", Context.MODE_PRIVATE)
    
    // IDs von bereits geplanten Aufnahmen speichern, um Duplikate zu vermeiden
    val scheduledIds = (prefs.getStringSet("scheduled_ids", emptySet()) ?: emptySet()).toMutableSet()

    /**
     * Scannt alle aktiven Regeln und plant Aufnahmen.
     */
    suspend fun scanAndScheduleRules(recordingManager: RecordingManager, activePlaylistIds: List<Long>): Int {
        val rules = database.seriesRuleDao().getEnabledRules()
        if (rules.isEmpty()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_SERIES", "[SeriesTimer] Keine aktiven Regeln vorhanden")
            }
            // Returns before the save below, so the stored key set stays untouched when no rule is
            // enabled.
            return 0
        }

        val eft = System.currentTimeMillis()
        var newlyScheduledCount = 0

        for (rule in rules) {
            // A rule that throws is logged and skipped without stopping the others; keys it added
            // before failing remain in scheduledIds and are saved.
            try {
                newlyScheduledCount = newlyScheduledCount + (scheduleForRule(rule, recordingManager, activePlaylistIds, eft))
            } catch (e: Exception) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('E', "DASH_DEBUG_SERIES", "[SeriesTimer] Fehler bei Regel '" + (rule.name) + "': " + (e.message))
                }
            }
        }

        // IDs-Liste speichern
        prefs.edit().putStringSet("scheduled_ids", scheduledIds).apply()

        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_SERIES", ("[SeriesTimer] Scan abgeschlossen: ") + (newlyScheduledCount) + (" neue Aufnahmen geplant"))
        }
        return newlyScheduledCount
    }

    /**
     * Plant Aufnahmen für eine einzelne Regel.
     */
    suspend fun scheduleForRule(rule: SeriesRule, recordingManager: RecordingManager, activePlaylistIds: List<Long>, now: Long): Int {
        val query = rule.searchPattern.lowercase(Locale.getDefault())
        val channelDao = database.channelDao()

        // Passende EPG-Einträge suchen
        val matchingEntries = channelDao.searchEpgInPlaylists(now, query, activePlaylistIds)
            .filter { entry ->
                val title = entry.title.lowercase(Locale.getDefault())
                // Mode 0 is a substring test, mode 1 uses StringMatcher.wildcardMatch, mode 2
                // requires equality after trimming, and any other value falls back to substring;
                // for example, query "news" matches "evening news" in mode 0 but not in mode 2.
                when (rule.matchMode) {
                    0 -> title.contains(query, false)
                    1 -> StringMatcher.wildcardMatch(false, title, query)
                    2 -> title.trim() == query.trim()
                    else -> title.contains(query, false)
                }
            }

        if (matchingEntries.isEmpty()) return 0

        // Kanäle aus DB laden (für channelEpgId → Channel Mapping)
        val epgIds = matchingEntries.map { it.channelEpgId }.distinct()
        // Keys are the lowercased customEpgId, else epgId; channels with neither are dropped, and
        // when two share a key the later one replaces the earlier.
        val channels = LinkedHashMap<String, Channel>()
        for (channel in channelDao.getChannelsByEpgIds(activePlaylistIds, epgIds)) {
            val epgKey = channel.customEpgId ?: channel.epgId
            if (epgKey != null) {
                channels[epgKey.lowercase()] = channel
            }
        }

        var scheduled = 0
        for (entry in matchingEntries) {
            val channel = channels[entry.channelEpgId.lowercase()]
            if (channel == null) continue

            // Einträge, die nicht zum ausgewählten Kanal gehören, werden ignoriert
            if (rule.channelId != 0L && channel.id != rule.channelId) continue

            val entryStart = entry.start
            val matched = checkDayMatch(entryStart, rule.matchFlags)
            val inWindow = if (matched) {
                checkTimeMatch(entryStart, rule.timeWindowStart, rule.timeWindowEnd)
            } else false
            if (!matched || !inWindow) continue

            // The key joins rule id, channel id and start ms, so rule 3 on channel 42 gives
            // "3_42_<start>" and each rule keeps its own key for a shared broadcast.
            val scheduleId = "${rule.id}_${channel.id}_${entryStart}"

            // Duplikat-Check: bereits geplant?
            if (scheduledIds.contains(scheduleId)) continue

            // Nur Aufnahmen planen die noch nicht gestartet haben
            val startDelay = if (entryStart - now - 10000 > 0) entryStart - now - 10000 else continue

            // startDelay starts the recording ten seconds early, and entries starting within ten
            // seconds or already running are skipped; for example, a start 60000 ms away gives
            // 50000 ms.
            try {
                // Name: Regel-Name + Sendung als label
                val label = "${rule.name}: ${entry.title}"
                recordingManager.scheduleRecording(
                    channel,
                    label,
                    entry.start,
                    startDelay,
                    null
                )
                // The key is stored only after scheduleRecording returns normally, so an entry
                // whose scheduling threw is tried again on the next scan.
                scheduledIds.add(scheduleId)
                scheduled++

                // Auch in DB speichern
                database.seriesRuleDao().updateLastMatchedAt(now, rule.id)

                // Uses the default time zone; Calendar months are zero-based, hence the +1.
                if (SupportLogger.isActive()) {
                    val cal = Calendar.getInstance()
                    cal.timeInMillis = entryStart
                    SupportLogger.log('D', "DASH_DEBUG_SERIES", ("[SeriesTimer] Geplant: '") + (entry.title) + ("' auf ") + (channel.name) + (" um ") + (String.format("%02d.%02d. %02d:%02d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))))
                }
            } catch (e: Exception) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log('E', "DASH_DEBUG_SERIES", ("[SeriesTimer] Fehler beim Planen: ") + (e.message))
                }
            }
        }
        return scheduled
    }

    /**
     * Prüft, ob der Wochentag des Zeitpunkts in der Tagesmaske liegt (Mo = 1 … So = 64, 127 = alle Tage).
     */
    private fun checkDayMatch(timeMs: Long, dayMask: Int): Boolean {
        // 127 is all seven day bits, 1 + 2 + … + 64.
        if (dayMask == 127) return true
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeMs
        // A Wednesday entry has bit 4; mask 5 (Monday and Wednesday) gives 5 and 4 = 4, a match,
        // while mask 0 never matches.
        val dayBit = when (cal.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> 64
            Calendar.MONDAY -> 1
            Calendar.TUESDAY -> 2
            Calendar.WEDNESDAY -> 4
            Calendar.THURSDAY -> 8
            Calendar.FRIDAY -> 16
            Calendar.SATURDAY -> 32
            else -> 0
        }
        return (dayMask and dayBit) != 0
    }

    /**
     * Prüft, ob der Zeitpunkt im Zeitfenster (Minuten seit Mitternacht) liegt; negative Grenzen bedeuten kein Fenster.
     */
    private fun checkTimeMatch(timeMs: Long, windowStart: Int, windowEnd: Int): Boolean {
        if (windowStart < 0 || windowEnd < 0) return true
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeMs
        val minuteOfDay = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
        // Both bounds are inclusive; the wrapping window 1320–120 accepts minute 60 (01:00)
        // through the second clause but rejects 600 (10:00).
        return if (windowStart <= windowEnd) {
            minuteOfDay >= windowStart && minuteOfDay <= windowEnd
        } else {
            // Fenster über Mitternacht
            minuteOfDay >= windowStart || minuteOfDay <= windowEnd
        }
    }

}
