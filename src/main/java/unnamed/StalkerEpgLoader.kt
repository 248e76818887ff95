package unnamed

import androidx.room.withTransaction
import com.drasatix.player.database.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Lädt EPG für einen einzelnen Stalker-Kanal on-demand vom Portal (heute und morgen)
 * und schreibt es in die DB.
 *
 * Liefert die Anzahl gespeicherter Einträge; Fehler werden geloggt und liefern 0.
 */
internal suspend fun loadStalkerEpg(
    playlist: PlaylistEntity,
    channel: Channel,
    db: AppDatabase
): Int {
    val portalUrl = playlist.portalUrl
    val mac = playlist.mac ?: ""
    val epgChannelId = channel.epgId

    // A null MAC counts as blank, so a missing MAC, portal URL or EPG id returns 0 before any
    // network call is made.
    if (mac.isBlank() || portalUrl.isBlank() || epgChannelId.isNullOrBlank()) {
        return 0
    } else {
        try {
            // 1. Portal-URL auflösen (StalkerPortal.resolvePortalUrl)
            val token = StalkerPortal.resolvePortalUrl(portalUrl, mac) ?: return 0

            // 2. Handshake (StalkerPortal.requestHandshake)
            val hsRes = StalkerPortal.requestHandshake(token, mac)
            // A null handshake response or a missing "js" object or token leaves playToken null,
            // and the load stops with 0.
            val playToken = (hsRes as org.json.JSONObject?)?.optJSONObject("js")?.optString("token")
            if (playToken.isNullOrBlank()) {
                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'W', "DASH_DEBUG_EPG",
                        "[Portal-EPG] Stalker: Handshake fehlgeschlagen für ${channel.name}"
                    )
                    return 0
                }
                return 0
            } else {
                // 3. EPG-Tabelle für heute und morgen laden
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                    // Both dates are formatted in the device's default time zone, so "today" is
                    // the local calendar day.
                    timeZone = TimeZone.getDefault()
                }.format(System.currentTimeMillis())
                // Tomorrow is now plus a fixed 86,400,000 ms, so near midnight on a
                // daylight-saving switch this can give the same date as today or skip a day.
                val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                    timeZone = TimeZone.getDefault()
                }.format(System.currentTimeMillis() + 24 * 60 * 60 * 1000L)

                // Each day is fetched separately; a failed day is logged and skipped, so the other
                // day's entries can still be stored.
                val entries = mutableListOf<EpgEntry>()
                for (date in listOf(today, tomorrow)) {
                    try {
                        val resJson = withContext(Dispatchers.IO) {
                            StalkerPortal.fetchSimpleDataTable(
                                epgChannelId, token, date, mac, playToken
                            )
                        }
                        val parsed = EpgCache.parsePortalEpg(
                            resJson,
                            playlist.id,
                            epgChannelId.lowercase()
                        )
                        entries.addAll(parsed)
                    } catch (e: Exception) {
                        if (SupportLogger.isActive()) {
                            SupportLogger.log(
                                'W', "DASH_DEBUG_EPG",
                                "[Portal-EPG] Stalker: Fehler für ${channel.name} date=$date: ${e.message}"
                            )
                        }
                    }
                }

                // When neither day yields entries, the DB is left untouched.
                if (entries.isEmpty()) {
                    return 0
                } else {
                    // Deduplizieren nach (channelEpgId + start)
                    val unique = entries.distinctBy { "${it.channelEpgId}_${it.start}" }

                    // 4. In einer Transaktion in die DB schreiben
                    db.withTransaction {
                        // Duplicates with the same channel and start from both days' results are
                        // stored once. The replace runs inside one Room transaction, so its writes
                        // commit together or roll back if it throws.
                        EpgMappingReplaceJob(db, playlist, epgChannelId, unique).run()
                    }
                    // The programmes go to the programme cache under the channel ("ch_<id>", as the channel EPG cache keys it),
                    // which the channel rows read: the provider's id alone is shared by the channels of other portals.
                    EpgCacheStore.putChannelEntry("ch_" + channel.id, kotlin.Pair(System.currentTimeMillis(), EpgCacheStore.dedupeOverlapping(unique)))
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'D', "DASH_DEBUG_EPG",
                            "[Portal-EPG] Stalker: ✅ ${channel.name} → ${unique.size} EPG on-demand in DB"
                        )
                    }
                    // Returns the deduplicated count, not the number fetched.
                    return unique.size
                }
            }
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('W', "DASH_DEBUG_EPG", LogUtils.concat4("[Portal-EPG] Stalker: on-demand Fehler für ", channel.name, ": ", e.message))
            }
            // Token, handshake and DB failures all end here as 0, the same value as an empty
            // result.
            return 0
        }
    }
}
