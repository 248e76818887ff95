/*
 * Prefetches channel logos at startup and records, per playlist, which logo URLs are done.
 * LogoPrefetcher gathers URLs from the channels table and from two SharedPreferences maps keyed by
 * channel name. It asks StreamManager which of them are already recorded and hands only the
 * missing ones to prefetchImagesCoroutine under a parallelism limit. Results come back through
 * shared counters and collections, which persistLogoCache snapshots under a common lock and merges
 * into StreamManager's state and failed-URL set. LogoPrefetcher2.running allows one run at a time,
 * and LogoPrefetcher2.lastRunMillis drives the cooldown.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import com.drasatix.player.database.AppDatabase
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore

/**
 * Startup-Logo-Prefetch mit Disk-State-Diff.
 *
 * Wenn das State-File bereits ALLE URLs abdeckt, wird der Bulk-Download
 * komplett uebersprungen. Sonst werden nur die fehlenden URLs nachgeladen
 * und danach das State-File aktualisiert.
 *
 * Bei Cancellation wird der Teil-Fortschritt persistiert.
 */
internal suspend fun LogoPrefetcher(
    context: Context,
    onProgress: ((Int, Int) -> Unit)? = null
): Int {
    // Returns 0 when logo caching is off, another run holds the flag, the cooldown is active or no
    // URLs exist. The fast path returns the total count of distinct URLs, and the slow path
    // returns okCount.
    val appSettings = AppSettings(context)
    if (!appSettings.isLogoCacheEnabled()) {
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D',
                "DASH_DEBUG_LOGO",
                "[Prefetch] Logo-Cache ist deaktiviert \u2014 Prefetch \u00FCbersprungen"
            )
        }
        return 0
    }

    // This check sits before the try, so a skipped call never reaches the finally block and cannot
    // clear the flag owned by the run that is active.
    if (!LogoPrefetcher2.running.compareAndSet(false, true)) {
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D',
                "DASH_DEBUG_LOGO",
                "[Prefetch] \u23ED\uFE0F Bereits ein Prefetch aktiv \u2014 Skip (Caller kann auf laufenden vertrauen)"
            )
        }
        return 0
    }

    try {
        val nowMillis = System.currentTimeMillis()
        // lastRunMillis of 0 means no run has completed yet, so no cooldown applies. For example,
        // sinceLast = 12000 skips this call and logs 18000 ms still to wait.
        val sinceLast = nowMillis - LogoPrefetcher2.lastRunMillis
        // Cooldown von 30 s nach dem letzten abgeschlossenen Prefetch
        if (LogoPrefetcher2.lastRunMillis != 0L && sinceLast < 30000L) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_LOGO",
                    "[Prefetch] \u23ED\uFE0F Cooldown \u2014 letzter Prefetch vor ${sinceLast}ms fertig, warte noch ${30000L - sinceLast}ms"
                )
            }
            return 0
        }

        val db = AppDatabase.getDatabase(context)

        val logoUrlsByPlaylist = mutableMapOf<Long, MutableSet<String>>()
        // Reads distinct (playlistId, logoUrl) pairs. It leaves out local file URLs, the listed
        // non-live manifest types and ClearKey MPD channels, so those channels never get their
        // logo prefetched.
        db.openHelper.readableDatabase
            .query(
                """
                SELECT DISTINCT playlistId, logoUrl FROM channels
                WHERE logoUrl IS NOT NULL
                  AND logoUrl != ''
                  AND logoUrl NOT LIKE 'file://%'
                  AND (manifestType IS NULL OR manifestType NOT IN
                       ('smb', 'webdav', 'local', 'vod', 'vod_stalker',
                        'series', 'series_stalker', 'category_trigger'))
                  AND NOT (manifestType = 'mpd' AND drmLicenseType = 'clearkey')
                """.trimIndent()
            ).use { c ->
                while (c.moveToNext()) {
                    val pid = c.getLong(0)
                    // A null column is skipped even though the WHERE clause already filters nulls.
                    val url = c.getString(1) ?: continue
                    logoUrlsByPlaylist.getOrPut(pid) { mutableSetOf() }.add(url)
                }
            }

        // Uses the same channel filters as the query above but needs only a name. Names serve as
        // keys into the two preference maps below, so channels without a logoUrl column can still
        // contribute a logo.
        val namesByPlaylist = mutableMapOf<Long, MutableSet<String>>()
        db.openHelper.readableDatabase
            .query(
                """
                SELECT DISTINCT playlistId, name FROM channels
                WHERE name IS NOT NULL AND name != ''
                  AND (manifestType IS NULL OR manifestType NOT IN
                       ('smb', 'webdav', 'local', 'vod', 'vod_stalker',
                        'series', 'series_stalker', 'category_trigger'))
                  AND NOT (manifestType = 'mpd' AND drmLicenseType = 'clearkey')
                """.trimIndent()
            ).use { c ->
                while (c.moveToNext()) {
                    val pid = c.getLong(0)
                    val name = c.getString(1) ?: continue
                    namesByPlaylist.getOrPut(pid) { mutableSetOf() }.add(name)
                }
            }

        val epgLogoPrefs = context.getSharedPreferences("epg_channel_logos", Context.MODE_PRIVATE)
        val epgLogos = epgLogoPrefs.all
            .mapNotNull { (k, v) ->
                if (v is String && v.isNotBlank() && !v.startsWith("file://")) {
                    k to v
                } else null
            }
            .toMap()

        val m3uLogoPrefs = context.getSharedPreferences("m3u_channel_logos", Context.MODE_PRIVATE)
        val m3uLogos = m3uLogoPrefs.all
            .mapNotNull { (k, v) ->
                if (v is String && v.isNotBlank() && !v.startsWith("file://")) {
                    k to v
                } else null
            }
            .toMap()

        // Merges both sources per playlist, and the set removes duplicates within one playlist.
        // For example, if playlist 1 has channel "A" with logoUrl u1 and the EPG prefs map "A" to
        // u2, the result is mapping[1] = {u1, u2}. The same URL may still sit under several
        // playlists.
        val mapping = mutableMapOf<Long, MutableSet<String>>()
        logoUrlsByPlaylist.forEach { (pid, urls) -> mapping.getOrPut(pid) { mutableSetOf() }.addAll(urls) }
        namesByPlaylist.forEach { (pid, names) ->
            val set = mapping.getOrPut(pid) { mutableSetOf() }
            for (n in names) {
                epgLogos[n]?.let { set.add(it) }
                m3uLogos[n]?.let { set.add(it) }
            }
        }

        // URLs ueber alle Playlists flach zusammenfassen + deduplizieren
        val allUrls = mapping.values.flatten().toSet()
        // allUrls counts each URL once even when several playlists share it.
        if (allUrls.isEmpty()) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_LOGO", "[Prefetch] Keine Logo-URLs gefunden")
            }
            return 0
        }

        // \u2500\u2500 Schnell-Pfad: deckt das State-File ALLE URLs ab? \u2500\u2500
        // \u2192 Kein Bulk-Download noetig.
        if (StreamManager.INSTANCE.areAllCached(context, LinkedHashMap(mapping))) {
            if (SupportLogger.isActive()) {
                SupportLogger.log(
                    'D',
                    "DASH_DEBUG_LOGO",
                    "[Prefetch] \u2705 ALLE ${allUrls.size} URLs bereits im Disk-Cache " +
                        "(State-File) \u2014 Bulk-Prefetch \u00DCBERSPRUNGEN"
                )
            }
            // The fast path counts as a completed run and starts the cooldown.
            LogoPrefetcher2.lastRunMillis = System.currentTimeMillis()
            return allUrls.size
        }

        // \u2500\u2500 Slow-Pfad: nur fehlende URLs nachladen \u2500\u2500
        val missingByPlaylist = mutableMapOf<Long, Set<String>>()
        var missingCount = 0
        // The second element of splitByCacheState's pair is taken as the missing set. missingCount
        // sums per playlist, whereas missingUrls counts distinct URLs. For example, u missing in
        // playlists 1 and 2 gives missingCount 2 and a missingUrls size of 1.
        mapping.forEach { (pid, urls) ->
            val missing = StreamManager.INSTANCE.splitByCacheState(context, pid, urls).second as Set<String>
            if (missing.isNotEmpty()) {
                missingByPlaylist[pid] = missing
                missingCount += missing.size
            }
        }

        val missingUrls = missingByPlaylist.values.flatten().toSet()
        // This reverse index lists every playlist that needs a URL. In the example above it gives
        // playlistsByUrl[u] = [1, 2], so a single download can be credited to both playlists.
        val playlistsByUrl = mutableMapOf<String, MutableList<Long>>()
        for ((pid, urls) in missingByPlaylist) {
            for (u in urls) {
                playlistsByUrl.getOrPut(u) { mutableListOf() }.add(pid)
            }
        }

        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D',
                "DASH_DEBUG_LOGO",
                "[Prefetch] State-Diff: ${allUrls.size} Total, ${allUrls.size - missingCount} schon gecached, " +
                    "${missingUrls.size} fehlen \u2192 Prefetch nur die fehlenden"
            )
        }

        val loader = StreamManager.getImageLoader(context)

        // Parallelitaets-Limit nach Hardware-Klasse: 0 \u2192 8, 1 \u2192 12, sonst 16.
        val perfClass = AppUtils2.detectPerformanceClass(context)
        val logoSizeDp = appSettings.getLogoChannelSize()
        // Converts the dp setting to pixels with the display density, truncates the result and
        // raises it to at least 200. For example, 48 dp at density 3.0 gives 144 px, which becomes
        // 200.
        val sizePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            logoSizeDp,
            context.resources.displayMetrics
        ).toInt().coerceAtLeast(200)
        val sizeSpec = AppUtils.createValuePair(sizePx, sizePx)

        val maxParallel = when (perfClass) {
            0 -> 8
            1 -> 12
            else -> 16
        }
        // The limiter is handed to prefetchImagesCoroutine together with the URLs.
        val limiter = Semaphore(maxParallel)

        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D',
                "DASH_DEBUG_LOGO",
                "[Prefetch] Logo-Size: ${logoSizeDp}dp \u2192 ${sizePx}px, maxParallel=$maxParallel " +
                    "(hwClass=$perfClass)"
            )
        }

        // The IntRef boxes let the coroutine body update counts that this function reads
        // afterwards. In this file, succeededByPlaylist and failedUrls are read only while holding
        // lock.
        val okCount = Ref.IntRef()
        val processedCount = Ref.IntRef()
        val total = missingUrls.size
        val succeededByPlaylist = mutableMapOf<Long, MutableSet<String>>()
        val failedUrls = mutableSetOf<String>()
        val lock = Any()
        val progressMark = Ref.IntRef()

        val block: suspend (CoroutineScope) -> Unit = { scope -> scope.prefetchImagesCoroutine(
            missingUrls,
            limiter,
            context,
            sizeSpec,
            loader,
            lock,
            onProgress,
            total,
            okCount,
            playlistsByUrl,
            progressMark,
            100,
            succeededByPlaylist,
            failedUrls,
            processedCount
        ) }
        run {
            try {
                // coroutineScope returns only after every child coroutine started in it has
                // finished. A failure or cancellation of a child propagates out of this call.
                coroutineScope { block(this) }

                // State is saved before lastRunMillis is set. If the prefetch throws anything other than
                // cancellation, nothing is saved and no cooldown starts.
                persistLogoCache(lock, context, succeededByPlaylist, failedUrls)

                // Read under lock so the size matches what the coroutine body last wrote.
                val failedCount = synchronized(lock) { failedUrls.size }

                if (SupportLogger.isActive()) {
                    SupportLogger.log(
                        'D',
                        "DASH_DEBUG_LOGO",
                        "[Prefetch] \u2705 Fertig: ${okCount.element}/$total Logos OK, " +
                            "$failedCount permanent failed (geblacklistet), State persistiert"
                    )
                }

                LogoPrefetcher2.lastRunMillis = System.currentTimeMillis()
            } catch (e: CancellationException) {
                // The partial results are saved even on cancellation. lastRunMillis stays
                // unchanged, so a cancelled run starts no cooldown and the next call may retry at
                // once.
                try {
                    persistLogoCache(lock, context, succeededByPlaylist, failedUrls)
                    if (SupportLogger.isActive()) {
                        SupportLogger.log(
                            'W',
                            "DASH_DEBUG_LOGO",
                            "[Prefetch] \u26A0\uFE0F Cancelled bei ${okCount.element}/${total} " +
                                "\u2014 Teil-Fortschritt persistiert"
                        )
                    }
                } catch (eExc: Exception) {
                    // Persistenz-Fehler ignorieren \u2014 die CancellationException wird
                    // in jedem Fall weitergeworfen.
                }
                throw e
            }
        }

        // Counts only this run's downloads, not the URLs that were already cached.
        return okCount.element
    } finally {
        // Lock immer freigeben \u2014 egal ob regulaere Completion, Cancellation oder Exception
        LogoPrefetcher2.running.set(false)
    }
}

/**
 * Speichert den State-File UND die permanent failed URLs thread-safe.
 * Wird im Erfolgsfall UND bei CancellationException verwendet, damit
 * Teil-Fortschritt nicht verloren geht.
 */
private fun persistLogoCache(
    lock: Any,
    context: Context,
    succeededByPlaylist: MutableMap<Long, MutableSet<String>>,
    failedUrls: MutableSet<String>
) {
    // The collections are copied while holding lock. The StreamManager work below then runs on the
    // copies without holding lock.
    val cachedSnapshot: Map<Long, Set<String>>
    val failedSnapshot: Set<String>
    synchronized(lock) {
        cachedSnapshot = succeededByPlaylist.mapValues { it.value.toSet() }
        failedSnapshot = failedUrls.toSet()
    }

    // Adds each playlist's successful URLs to the map returned by loadState while holding the
    // StreamManager.INSTANCE monitor. It only adds entries and never removes any.
    for ((pid, urls) in cachedSnapshot) {
        synchronized(StreamManager.INSTANCE) {
            (StreamManager.INSTANCE.loadState(context) as MutableMap<Long, MutableSet<String>>).getOrPut(pid) { mutableSetOf() }.addAll(urls)
        }
    }

    // Failed URLs are added to StreamManager's failed-URL set only when there are some.
    if (failedSnapshot.isNotEmpty()) {
        synchronized(StreamManager.INSTANCE) {
            (StreamManager.INSTANCE.getFailedUrls(context) as MutableSet<String>).addAll(failedSnapshot)
        }
    }
    // Called on every path, even when both snapshots are empty.
    StreamManager.INSTANCE.saveState(context)
}
