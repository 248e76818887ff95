/*
 * Switches channel logos between the EPG XML logo store and the playlists' own M3U logos, then
 * updates what the app already holds in memory. applyLogoPreferenceCoroutine does the database
 * work under a mutex. With useXml it gets a channel-id to URL map either from the cached
 * direct-URL map in SharedPreferences (fast path) or by smart-matching the active channels and
 * caching the result (slow path). Without useXml it copies m3uLogoUrl back into logoUrl. It then
 * clears the image memory cache, patches the view model's group cache through patchGroupCacheLogos
 * and, if asked, runs refreshLogoViews on the main thread; both patchers pick logos with
 * newLogoFor and build items with withLogo.
 */
package unnamed

import android.content.Context
import android.util.Log
import coil.imageLoader
import com.drasatix.player.MainActivity
import com.drasatix.player.database.AppDatabase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Runs under SettingsScreenBinder.logoApplyMutex, so overlapping calls apply one after another and
 * never interleave their DB writes. Failures inside the apply step are only logged, and refreshUi
 * is still honoured after them.
 */
internal suspend fun applyLogoPreferenceCoroutine(self: SettingsScreen, useXml: Boolean, refreshUi: Boolean) {
    // The lock is held across the whole apply, including the main-thread refresh, so a second call
    // starts only after the first one's refreshLogoViews has run.
    SettingsScreenBinder.logoApplyMutex.withLock {
        // This outer try catches only cancellation, to log it; every other failure is handled by
        // the inner try.
        try {
            // Any Exception from the database and cache steps is logged and dropped here, so the
            // refreshUi step below still runs after a failed apply.
            try {
                val context = self.context
                val db = AppDatabase.getDatabase(context)

                if (useXml) {
                    // Snapshot der XML-Logos LIVE aus den SharedPrefs (nur String-Werte)
                    val xmlLogos = context.getSharedPreferences("epg_channel_logos", Context.MODE_PRIVATE).all.mapNotNull { (k, v) -> (v as? String)?.let { k to it } }.toMap()
                    // An empty store writes nothing to the database, but the cache clear, group
                    // patch and UI refresh after this block still run.
                    if (xmlLogos.isEmpty()) {
                        // Store ist leer (kein EPG-Sync gelaufen)
                        if (SupportLogger.isActive()) {
                            SupportLogger.log(
                                'W',
                                "DASH_DEBUG_EPG",
                                "[XML-Logos] Keine XML-Logos im Store! EPG-Sync erforderlich."
                            )
                        }
                    } else {
                        val idMapPrefs = context.getSharedPreferences("epg_channel_xml_id_map", Context.MODE_PRIVATE)
                        // Keys are channel ids as text and values should be http(s) URLs; an empty
                        // map sends the call down the slow path.
                        var directUrlMap: Map<String, *> = idMapPrefs.all
                        if (directUrlMap.isNotEmpty()) {
                            // Alte Mapping-Version speichert XML-IDs statt direkter URLs → verwerfen
                            val sample = (directUrlMap.values.first() as? String) ?: ""
                            if (!sample.startsWith("http://", ignoreCase = true) && !sample.startsWith("https://", ignoreCase = true)) {
                                if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG",
                                    "[XML-Logos] ALTE MAPPING-VERSION erkannt (Sample='$sample') → Cache invalidieren und SLOW-PATH erzwingen"
                                )
                                try {
                                    // apply() writes asynchronously, so the local map is emptied
                                    // as well to force the slow path in this call.
                                    idMapPrefs.edit().clear().apply()
                                } catch (_: Throwable) {
                                }
                                directUrlMap = emptyMap<String, Any?>()
                            }
                        }

                        if (directUrlMap.isEmpty()) {
                            // SLOW-PATH: Mapping channelId → XML-ID per Smart-Match aufbauen
                            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                                "[XML-Logos] SLOW-PATH: kein Mapping in SP, baue es jetzt via Smart-Match…"
                            )
                            val matcher = EpgMatcher(db, self.settingsStore, context)
                            // Names that are not Strings or are blank are dropped before matching.
                            val channelNames = context.getSharedPreferences("epg_channel_names", Context.MODE_PRIVATE).all
                                .mapValues { (it.value as? String) ?: "" }
                                .filterValues { !it.isBlank() }
                            val playlists = db.playlistDao().getAllPlaylists()

                            val activity = context as? MainActivity
                            // -1 matches no playlist id, so without a view model only playlists
                            // flagged isCombined are used.
                            var activePlaylistId = -1L
                            if (activity != null) {
                                try {
                                    activity.coreViewModel?.let { activePlaylistId = it.activePlaylistId }
                                } catch (_: Throwable) {
                                }
                            }
                            // Combined playlists plus the active one; with playlists 1 (combined),
                            // 2 (active) and 3, the ids are [1, 2].
                            val activePlaylistIds = playlists
                                .filter { it.isCombined || it.id == activePlaylistId }
                                .map { it.id }
                            // With no active playlist nothing is queried, so there are no matches
                            // and nothing is written or cached; the next call takes the slow path
                            // again.
                            val channels = if (activePlaylistIds.isEmpty()) {
                                emptyList()
                            } else {
                                db.channelDao().getChannelsByPlaylistIds(activePlaylistIds)
                            }
                            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                                "[XML-Logos] SLOW-PATH Smart-Match auf ${channels.size} aktive Channels (von ${playlists.size} Playlists, ${activePlaylistIds.size} aktiv)"
                            )

                            // matches refers to the same HashMap that the chunks fill, so results
                            // added by putAll are seen through it.
                            var matches: Map<Long, String> = emptyMap()
                            if (channels.isNotEmpty()) {
                                val result = HashMap<Long, String>()
                                matches = result
                                val matchChunkSize = 1000
                                // Chunks of 1000: 2,500 channels give 0–999, 1000–1999 and
                                // 2000–2499. yield() between chunks lets a cancel from a newer
                                // toggle take effect; a later chunk's result overwrites an equal
                                // channel id from an earlier one.
                                for (start in 0 until channels.size step matchChunkSize) {
                                    val chunk = channels.subList(start, minOf(start + matchChunkSize, channels.size))
                                    result.putAll(logoMatchCoroutine(xmlLogos.keys, channelNames, matcher, chunk))
                                    yield()
                                }
                            }

                            if (matches.isNotEmpty()) {
                                // Ergebnis als Direkt-URL-Mapping für den nächsten FAST-PATH sichern
                                try {
                                    // clear() first removes entries from an older map. commit() is
                                    // synchronous, so the next call finds the map and takes the
                                    // fast path. A failure here is ignored and the database update
                                    // still runs.
                                    val editor = idMapPrefs.edit()
                                    editor.clear()
                                    var persisted = 0
                                    for ((channelId, xmlId) in matches) {
                                        val url = xmlLogos[xmlId]
                                        // Matched XML ids without a URL or with a blank one are
                                        // not cached, so persisted can be lower than matches.size.
                                        if (url == null || url.isBlank()) continue
                                        editor.putString(channelId.toString(), url)
                                        persisted++
                                    }
                                    editor.commit()
                                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                                        "[XML-Logos] SLOW-PATH Mapping persistiert: $persisted / ${matches.size} Einträge (Direkt-URL-Cache, sync commit)"
                                    )
                                } catch (_: Exception) {
                                }

                                // Entries go in batches of 500, each in its own transaction; a
                                // cancel at a yield leaves the earlier batches committed.
                                val sqlite = db.openHelper.writableDatabase
                                val entries = matches.entries.toList()
                                var totalUpdated = 0
                                val chunkSize = 500
                                for (start in 0 until entries.size step chunkSize) {
                                    val batch = entries.subList(start, minOf(start + chunkSize, entries.size))
                                    sqlite.beginTransaction()
                                    try {
                                        // The customLogoUrl condition leaves channels with a
                                        // custom logo untouched; for them executeUpdateDelete
                                        // returns 0.
                                        val sql = "UPDATE channels SET logoUrl = ? WHERE id = ? AND (customLogoUrl IS NULL OR customLogoUrl = '')"
                                        // The statement is compiled once per batch and rebound for
                                        // each entry; the finally closes it even if an update
                                        // throws.
                                        val stmt = sqlite.compileStatement(sql)
                                        try {
                                            for ((channelId, xmlId) in batch) {
                                                // As in the cache write above, missing and blank
                                                // URLs are skipped.
                                                val logoUrl = xmlLogos[xmlId]
                                                if (logoUrl == null || logoUrl.isBlank()) continue
                                                stmt.bindString(1, logoUrl)
                                                stmt.bindLong(2, channelId)
                                                // Adds the rows the update matched, so ids that no
                                                // longer exist or that have a custom logo add
                                                // nothing.
                                                totalUpdated += stmt.executeUpdateDelete()
                                            }
                                        } finally {
                                            stmt.close()
                                        }
                                        // Reached only if the whole batch ran; otherwise
                                        // endTransaction rolls the batch back and the exception
                                        // reaches the logging catch below.
                                        sqlite.setTransactionSuccessful()
                                    } finally {
                                        sqlite.endTransaction()
                                    }
                                    yield()
                                }
                                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                                    "[XML-Logos] SLOW-PATH fertig: ${matches.size} Matches, $totalUpdated persistiert"
                                )
                            }
                        } else {
                            // FAST-PATH: Mapping enthält bereits direkte URLs → DB-UPDATE ohne Smart-Match
                            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                                "[XML-Logos] FAST-PATH: ${directUrlMap.size} Direkt-URL-Mappings aus SP → direkt DB-UPDATE (kein Smart-Match)"
                            )
                            try {
                                // Diagnostic samples only; any error while building them is
                                // ignored.
                                val samples = directUrlMap.entries.take(3).joinToString(" | ") { "${it.key}=${it.value}" }
                                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                                    "[XML-Logos] FAST-PATH Samples: $samples"
                                )
                                val storeSamples = xmlLogos.entries.take(3).joinToString(" | ") { "${it.key}=${it.value}" }
                                if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                                    "[XML-Logos] xmlLogos-Store Samples (${xmlLogos.size} total): $storeSamples"
                                )
                            } catch (_: Throwable) {
                            }

                            val sqlite = db.openHelper.writableDatabase
                            // The cached map is written as it is, without checking again which
                            // playlists are active now.
                            val entries = directUrlMap.entries.toList()
                            var totalUpdated = 0
                            val startMs = System.currentTimeMillis()
                            val chunkSize = 500
                            for (start in 0 until entries.size step chunkSize) {
                                val batch = entries.subList(start, minOf(start + chunkSize, entries.size))
                                sqlite.beginTransaction()
                                try {
                                    val sql = "UPDATE channels SET logoUrl = ? WHERE id = ? AND (customLogoUrl IS NULL OR customLogoUrl = '')"
                                    val stmt = sqlite.compileStatement(sql)
                                    try {
                                        for ((channelIdStr, value) in batch) {
                                            // Keys that are not numbers are skipped, as are values
                                            // that are not Strings or are blank.
                                            val channelId = channelIdStr.toLongOrNull() ?: continue
                                            val logoUrl = value as? String
                                            if (logoUrl != null && !logoUrl.isBlank()) {
                                                stmt.bindString(1, logoUrl)
                                                stmt.bindLong(2, channelId)
                                                totalUpdated += stmt.executeUpdateDelete()
                                            }
                                        }
                                    } finally {
                                        stmt.close()
                                    }
                                    sqlite.setTransactionSuccessful()
                                } finally {
                                    sqlite.endTransaction()
                                }
                                yield()
                            }
                            // The elapsed time covers all batches, including the time spent in
                            // yield().
                            val elapsedMs = System.currentTimeMillis() - startMs
                            if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                                "[XML-Logos] FAST-PATH fertig in ${elapsedMs}ms: $totalUpdated Channels persistiert (chunked à $chunkSize)"
                            )
                        }
                    }
                } else {
                    // Restore-Pfad: m3uLogoUrl → logoUrl für alle Channels ohne Custom-Logo
                    val sqlite = db.openHelper.writableDatabase
                    val restoreStartMs = System.currentTimeMillis()
                    // One statement in one transaction; use() closes the statement, and the
                    // finally ends the transaction on success or failure.
                    sqlite.beginTransaction()
                    val restored = try {
                        // Channels without an M3U logo are not in the WHERE set and keep whatever
                        // logoUrl they have, an XML one included.
                        val sql = "UPDATE channels SET logoUrl = m3uLogoUrl " +
                                  "WHERE m3uLogoUrl IS NOT NULL AND m3uLogoUrl != '' " +
                                  "AND (customLogoUrl IS NULL OR customLogoUrl = '')"
                        val count = sqlite.compileStatement(sql).use { it.executeUpdateDelete() }
                        sqlite.setTransactionSuccessful()
                        count
                    } finally {
                        sqlite.endTransaction()
                    }
                    val restoreMs = System.currentTimeMillis() - restoreStartMs
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                        "[XML-Logos] M3U-RESTORE via DB-Spalte fertig in ${restoreMs}ms: $restored Channels (logoUrl ← m3uLogoUrl)"
                    )
                }

                // Bild-Speichercache leeren, damit die neuen Logos geladen werden
                try {
                    // Errors here are ignored; a missing memory cache is skipped by the safe call.
                    context.imageLoader.memoryCache?.clear()
                } catch (_: Exception) {
                }

                try {
                    val activity = context as? MainActivity
                    // Without a MainActivity or a streamManager the count is 0 and nothing is
                    // patched.
                    val patched = activity?.streamManager?.patchGroupCacheLogos(useXml) ?: 0
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG",
                        "[XML-Logos] groupCache In-Place-Patch: $patched Channels gepatcht"
                    )
                } catch (e: Exception) {
                    if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG",
                        "[XML-Logos] groupCache-Patch fehlgeschlagen\n" + Log.getStackTraceString(e)
                    )
                }
            } catch (e: CancellationException) {
                // Rethrown before the Exception catch below, which would otherwise swallow it,
                // since CancellationException is an Exception.
                throw e
            } catch (e: Exception) {
                if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_EPG", "[XML-Logos] Fehler beim Anwenden/Wiederherstellen\n" + Log.getStackTraceString(e))
            }

            // Runs after a logged failure too; Dispatchers.Main because the adapter and the
            // activity's lists are touched there.
            if (refreshUi) {
                withContext(Dispatchers.Main) {
                    self.refreshLogoViews(useXml)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation nie verschlucken, nur protokollieren und weiterreichen
            if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[XML-Logos] Apply gecancelt (neuer Toggle hat Vorrang)")
            throw e
        }
    }
}

/**
 * The logo a channel takes from the new source: with useXml its entry in the direct-URL map
 * (epg_channel_xml_id_map, keyed by the channel id as text), else its m3uLogoUrl. Null when the
 * channel has a custom logo (that one wins), when the source has none, or when it is the logo the
 * channel shows already.
 */
private fun newLogoFor(channel: Channel, useXml: Boolean, xmlMap: Map<String, *>): String? {
    val customLogo = channel.customLogoUrl
    if (customLogo != null && !customLogo.isBlank()) return null
    // For channel id 42 the lookup key is "42"; a value that is not a String counts as no logo.
    val logo = if (useXml) xmlMap[channel.id.toString()] as? String else channel.m3uLogoUrl
    // Returning null for the logo a channel already shows means unchanged items are kept as they
    // are and are not counted as patched.
    if (logo == null || logo.isBlank() || logo == channel.logoUrl) return null
    return logo
}

private fun withLogo(item: ChannelItem, logo: String): ChannelItem =
    // In the -33 mask every bit except bit 5 is set, so only logoUrl is replaced.
    ChannelItem.withChannel(item, Channel.`copy$default`(item.channel, 0L, 0L, null, null, null, logo, null, null, null, null, null, false, null, null, null, false, null, 0L, 0L, 0L, null, null, null, 0, null, 0L, -33, 2047))

/**
 * Patches the cached group lists of the view model (channelsByGroup) in place with the logos of
 * the new source, so a later group switch shows them without a reload. Returns the number of
 * channels changed; 0 without a view model.
 */
internal fun PlaybackManager2.patchGroupCacheLogos(useXml: Boolean): Int {
    // Without a view model no group is touched and the count is 0.
    val viewModel = activity.viewModel ?: return 0
    // With useXml this is the direct-URL map the apply step wrote; otherwise the map is empty and
    // newLogoFor reads m3uLogoUrl.
    val xmlMap: Map<String, *> = if (useXml) activity.getSharedPreferences("epg_channel_xml_id_map", Context.MODE_PRIVATE).all else emptyMap<String, Any?>()
    var patched = 0
    // toList() takes a snapshot, so replacing values inside the loop does not disturb the
    // iteration.
    for ((group, items) in viewModel.channelsByGroup.entries.toList()) {
        var changed = 0
        // changed counts per group and is added to patched only if replace succeeds: a group with
        // 3 new logos whose list was swapped meanwhile adds 0.
        val updated = items.map { item ->
            val logo = newLogoFor(item.channel, useXml, xmlMap)
            if (logo == null) item else withLogo(item, logo).also { changed++ }
        }
        // replace() keeps a list that another load put in meanwhile.
        if (changed > 0 && viewModel.channelsByGroup.replace(group, items, updated)) patched += changed
    }
    // The result counts only items in groups whose list was actually replaced.
    return patched
}

/**
 * After the database update, on the main thread: swaps the logos of the visible channel list
 * (adapter rows and MainActivity.visibleChannels) for the new source and rebinds the rows with
 * the LOGO_RELOAD and EPG_UPDATE payloads. Outside a MainActivity, or without a channel adapter,
 * nothing is shown and nothing changes.
 */
internal fun SettingsScreen.refreshLogoViews(useXml: Boolean) {
    // Any failure is logged as a warning and the views keep their old items.
    try {
        val activity = context as? MainActivity ?: return
        val adapter = activity.binding?.channelsList?.adapter as? ChannelAdapter ?: return
        // Reads the same map as patchGroupCacheLogos, so the visible list and the group cache get
        // the same logos.
        val xmlMap: Map<String, *> = if (useXml) context.getSharedPreferences("epg_channel_xml_id_map", Context.MODE_PRIVATE).all else emptyMap<String, Any?>()
        val list = adapter.channels.map { item ->
            val logo = newLogoFor(item.channel, useXml, xmlMap)
            if (logo == null) item else withLogo(item, logo)
        }
        // visibleChannels and the adapter get the same new list.
        activity.visibleChannels = list
        adapter.channels = list
        // Both notifications cover the whole range whether or not any logo changed, one for each
        // payload.
        adapter.notifyItemRangeChanged(0, list.size, "LOGO_RELOAD")
        adapter.notifyItemRangeChanged(0, list.size, "EPG_UPDATE")
        // Invoked after every completed patch, even when no item got a new logo.
        onValuesChanged.invoke()
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_EPG", "[XML-Logos] BG-DB Adapter-Items gepatcht: ${list.size} Items")
    } catch (e: Exception) {
        if (SupportLogger.isActive()) SupportLogger.log('W', "DASH_DEBUG_EPG", "[XML-Logos] Adapter-Patch fehlgeschlagen\n" + Log.getStackTraceString(e))
    }
}
