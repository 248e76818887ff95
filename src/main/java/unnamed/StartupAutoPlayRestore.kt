/*
 * Builds the startup restore routine as a suspend block that the caller runs in a coroutine scope.
 * It reads the saved live-channel and VOD URLs and starts three database lookups in parallel on
 * IO. The remembered channel is then checked against kids mode, VOD-like markers and the set of
 * usable playlists, with the first live channel of a usable playlist as the fallback. Prewarming
 * starts, an optional VPN is connected, and everything is handed to applyStartupRestore on Main.
 * After that it starts the catalog load and cache warm-up, waits briefly, then schedules playlist
 * and EPG refreshes and a thumbnail harvest.
 */
package unnamed

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import com.drasatix.player.epg.EpgSyncWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Returns the routine instead of running it, so the caller chooses the scope and dispatcher. Both
 * callbacks go straight to applyStartupRestore.
 */
fun startupAutoPlayRestore(
    manager: PrewarmManager,
    onAutoPlaySet: SuccessCallback,
    onLoadGroups: SuccessCallback
): suspend CoroutineScope.() -> Unit =
    {
        val settings = manager.settingsStore
        val lastUrl = settings.prefs.getString(settings.KEY_LAST_CHANNEL_URL, null)
        val lastVodUrl = settings.prefs.getString(settings.KEY_LAST_VOD_URL, null)

        val lastChannelDeferred = async(Dispatchers.IO) {
            // The three lookups run concurrently and are awaited at different points. The VOD and
            // playlist reads can finish while the channel is still being validated below.
            if (lastUrl != null) manager.database.channelDao().getChannelByUrl(lastUrl) else null
        }
        val lastVodDeferred = async(Dispatchers.IO) {
            if (lastVodUrl != null) manager.database.vodDao().getVodByUrl(lastVodUrl) else null
        }
        val playlistsDeferred = async(Dispatchers.IO) {
            manager.database.playlistDao().getAllPlaylists()
        }
        var lastChannel = lastChannelDeferred.await()

        // Log lastLiveTvUrl diagnosis
        if (SupportLogger.isActive) {
            // Only the first 80 characters of the URL are logged; the full value stays in lastUrl.
            val safeLastUrl = lastUrl?.let { if (it.length > 80) it.substring(0, 80) else it }
            SupportLogger.log(
                priority = 'D',
                tag = "DASH_DEBUG_HISTORY",
                message = "[Startup] lastLiveTvUrl='$safeLastUrl' → channel=" +
                    (lastChannel?.let { "'${it.name}' (id=${it.id}, group='${it.group}')" } ?: "NULL (kein Match in DB)")
            )
        }

        if (manager.settingsStore.isKidsModeActive && lastChannel != null) {
            val playlist = manager.database.playlistDao().getPlaylistById(lastChannel.playlistId)
            // In kids mode the last channel is kept only if its group appears in the playlist's
            // "|||"-separated allowedKidsGroups list. Otherwise it is dropped and the fallback start
            // further down picks a channel.
            val allowedGroups = (playlist?.allowedKidsGroups ?: "").split("|||").map { it.trim() }
            // If the playlist or its group list is missing, the split yields a single empty entry,
            // so only a channel with an empty group is kept.
            if (lastChannel.group !in allowedGroups) {
                lastChannel = null
            }
        }

        // Self-heal: lastLiveTvUrl may point to a VOD/series channel.
        // Detect by classifier / manifestType / URL pattern and clear the stored channel.
        if (lastChannel != null) {
            // Copied into a val so the checks below see one stable, smart-cast non-null channel
            // while lastChannel stays reassignable.
            val c = lastChannel
            val isVodSeriesChannel =
                ChannelFilter.isVodOrSeries(c) ||
                c.manifestType in listOf("vod", "vod_stalker", "series", "series_stalker",
                    "smb", "webdav", "local", "recording") ||
                c.url.contains("/series/") ||
                c.url.contains("stalker_series_ep") ||
                c.url.startsWith("stalker_vod://")
            if (isVodSeriesChannel) {
                if (SupportLogger.isActive) {
                    SupportLogger.log(
                        priority = 'W',
                        tag = "DASH_DEBUG_HISTORY",
                        message = "[Startup] Self-Heal: lastLiveTvUrl zeigt auf VOD-like Channel '" +
                            "${c.name}' (mt='${c.manifestType}' drm='${c.drmLicenseType}') — verwerfen, kein Auto-Play."
                    )
                }
                // Clears the stored URL and name for the active playlist, so the next start does
                // not resolve the same VOD-like channel again.
                settings.saveLastChannel(settings.activePlaylistId, "", null)
                lastChannel = null
            }
        }

        if (lastChannel != null && lastChannel.url.isNotBlank()) {
            val ch = lastChannel
            // Launched in manager.scope rather than this coroutine, so this routine does not wait
            // for prewarming and is not held up by it.
            manager.scope.launch(Dispatchers.IO) {
                manager.prewarmChannel(ch)
            }
            val licenseUrl = ch.drmLicenseUrl
            if (licenseUrl != null && licenseUrl.isNotBlank() &&
                (licenseUrl.startsWith("http://") || licenseUrl.startsWith("https://"))) {
                manager.scope.launch(Dispatchers.IO) {
                    manager.prewarmDrmLicense(licenseUrl, ch)
                }
            }
        }

        val lastVod = lastVodDeferred.await()
        var vodPosition = 0L
        var seriesName: String? = null
        if (!lastVodUrl.isNullOrEmpty()) {
            // URLs with "/series/" or "stalker_series_ep" count as series episodes. Their position
            // and series name live in the "series_tracking" preferences under the URL plus a
            // suffix. Other URLs use the settings store's playback position. A null or empty
            // lastVodUrl leaves the position at 0 and seriesName null.
            if (!lastVodUrl.contains("/series/") && !lastVodUrl.contains("stalker_series_ep")) {
                vodPosition = settings.getPlaybackPosition(lastVodUrl)
            } else {
                val prefs: SharedPreferences = manager.context.getSharedPreferences("series_tracking", 0)
                // The position may be stored as Int; read it and rewrite it as Long
                vodPosition = try {
                    // SharedPreferences.getLong throws ClassCastException when the key holds an
                    // Int. The catch reads it as Int and writes it back as Long, so later reads
                    // succeed on the first try.
                    prefs.getLong("${lastVodUrl}_pos", 0L)
                } catch (e: ClassCastException) {
                    val pos = prefs.getInt("${lastVodUrl}_pos", 0).toLong()
                    prefs.edit().putLong("${lastVodUrl}_pos", pos).apply()
                    pos
                }
                seriesName = prefs.getString("${lastVodUrl}_series_name", null)
            }
        }

        val playlists = playlistsDeferred.await()
        manager.playerState.activePlaylistId = settings.activePlaylistId

        // Playlists whose channels may be auto-played: the current one plus all enabled ones,
        // otherwise the first playlist with a real source
        val activePlaylistIds = buildSet {
            // Example: with active id 1 and playlists (id 1, inactive), (id 2, isActive), (id 3,
            // inactive), the set is {1, 2}. Only if no playlist matches either rule is the first
            // one with a non-empty URL not starting with "standalone_epg_" taken.
            playlists.firstOrNull { it.id == manager.playerState.activePlaylistId }?.let { add(it.id) }
            playlists.filter { it.isActive && it.id != manager.playerState.activePlaylistId }
                .forEach { add(it.id) }
            if (isEmpty()) {
                playlists.firstOrNull {
                    val url = it.url
                    !url.isNullOrEmpty() && !url.startsWith("standalone_epg_")
                }?.let { add(it.id) }
            }
        }

        val previousChannel = lastChannel
        if (previousChannel != null && previousChannel.playlistId !in activePlaylistIds) {
            if (SupportLogger.isActive) {
                SupportLogger.log(
                    priority = 'D',
                    tag = "DASH_DEBUG_HISTORY",
                    message = "[Startup] letzter Kanal '${previousChannel.name}' liegt in inaktiver/ausgeblendeter Playlist " +
                        "${previousChannel.playlistId} — verwerfen, Fallback-Start greift"
                )
            }
            lastChannel = null
        }

        if (lastChannel == null && activePlaylistIds.isNotEmpty()) {
            // Any Throwable from the query is logged and treated as "no channel", so a database
            // error ends up in the no-auto-play branch instead of aborting startup.
            val firstChannel = try {
                manager.database.channelDao().getFirstLiveChannel(activePlaylistIds)
            } catch (e: Throwable) {
                if (SupportLogger.isActive) {
                    SupportLogger.log(
                        priority = 'W',
                        tag = "DASH_DEBUG_HISTORY",
                        message = "[Startup] Fallback-Start: DB-Fehler beim Ermitteln des ersten Kanals: ${e.message}"
                    )
                }
                null
            }
            if (firstChannel != null) {
                val playlistId = firstChannel.playlistId
                val name = firstChannel.name
                if (SupportLogger.isActive) {
                    SupportLogger.log(
                        priority = 'D',
                        tag = "DASH_DEBUG_HISTORY",
                        message = "[Startup] Fallback-Start: letzter Kanal nicht mehr auflösbar (Playlist gelöscht/ausgeblendet) — nehme ersten Live-Kanal '" +
                            "$name' (group='${firstChannel.group}', playlistId=$playlistId)"
                    )
                }
                // The fallback channel also becomes the active playlist and is saved as the last
                // channel. The next start then resolves it directly.
                lastChannel = firstChannel
                manager.playerState.activePlaylistId = playlistId
                settings.saveLastChannel(playlistId, firstChannel.url, name)
            } else {
                if (SupportLogger.isActive) {
                    SupportLogger.log(
                        priority = 'W',
                        tag = "DASH_DEBUG_HISTORY",
                        message = "[Startup] Fallback-Start: keine aktive Playlist hat einen Live-Kanal — kein Auto-Play"
                    )
                }
            }
        }

        for (playlist in playlists) {
            val vpn = playlist.vpnProfile
            val vpnInfo = if (vpn != null && vpn.isNotBlank()) "VPN=${playlist.vpnProfile}" else "KEIN VPN"
            // This loop only logs. A playlist counts as active when it is enabled or is the
            // current one.
            val active = playlist.isActive || playlist.id == manager.playerState.activePlaylistId
            if (SupportLogger.isActive) {
                SupportLogger.log(
                    priority = 'D',
                    tag = "DASH_DEBUG_VPN",
                    message = "Playlist '${playlist.name}' (id=${playlist.id}) → $vpnInfo | aktiv=$active"
                )
            }
        }

        val activePlaylist = playlists.firstOrNull { it.id == manager.playlistState.activePlaylistId }
        val activeVpnProfile = activePlaylist?.vpnProfile
        if (activePlaylist == null || activeVpnProfile == null || activeVpnProfile.isBlank()) {
            if (SupportLogger.isActive) {
                SupportLogger.log(
                    priority = 'D',
                    tag = "DASH_DEBUG_VPN",
                    message = "Auto-VPN Startup: Aktive Playlist '${activePlaylist?.name ?: "keine"}' braucht kein VPN"
                )
            }
        } else {
            if (SupportLogger.isActive) {
                SupportLogger.log(
                    priority = 'D',
                    tag = "DASH_DEBUG_VPN",
                    message = "Auto-VPN Startup: Aktive Playlist '${activePlaylist.name}' hat VPN-Profil ${activePlaylist.vpnProfile}"
                )
            }
            // The connection is started on Main, then the coroutine waits 1500 ms before handing
            // off to playback.
            withContext(Dispatchers.Main) {
                manager.connectVpnForPlaylist(activePlaylist)
            }
            // Give the VPN time to come up before playback starts
            delay(1500L)
        }

        withContext(Dispatchers.Main) {
            // Runs on Main with every value gathered above. lastChannel, lastVod and seriesName
            // may each be null here, and vodPosition may be 0.
            manager.applyStartupRestore(
                lastChannel, onAutoPlaySet, lastVodUrl, vodPosition, seriesName,
                lastVod, playlists, onLoadGroups
            )
        }

        val catalog = manager.catalogViewModel
        val profileId = manager.app.profileId
        // Start the catalog load only once
        if (!catalog.started) {
            // The flag is set before launching and any earlier job is cancelled, so a second run
            // of this routine neither restarts nor duplicates the catalog load.
            catalog.started = true
            catalog.loadJob?.cancel()
            catalog.loadJob = catalog.viewModelScope.launch(Dispatchers.IO) {
                catalog.load(profileId)
            }
        }
        manager.scope.launch(Dispatchers.IO) {
            manager.warmUpCaches()
        }
        delay(2500L)

        val now = System.currentTimeMillis()
        val forceRefreshOnStart = settings.prefs.getBoolean("playlist_refresh_on_start", false)
        if (SupportLogger.isActive) {
            SupportLogger.log(
                priority = 'D',
                tag = "DASH_DEBUG_AUTORELOAD",
                message = "[Startup] Schalter 'Auto-Reload bei Start' = $forceRefreshOnStart, Playlists=${playlists.size}"
            )
        }

        // Cancel the old per-playlist periodic EPG jobs
        try {
            // WorkManager errors are logged and swallowed, so the refresh scheduling below still
            // runs.
            val workManager = WorkManager.getInstance(manager.app)
            for (playlist in playlists) {
                workManager.cancelUniqueWork("epg_periodic_${playlist.id}")
            }
            if (SupportLogger.isActive) {
                SupportLogger.log(
                    priority = 'D',
                    tag = "DASH_DEBUG_EPG",
                    message = "[Startup] Legacy epg_periodic_* Jobs gecancelt (${playlists.size} Playlists)"
                )
            }
        } catch (e: Throwable) {
            if (SupportLogger.isActive) {
                SupportLogger.log(
                    priority = 'W',
                    tag = "DASH_DEBUG_EPG",
                    message = "[Startup] Legacy-Cleanup fehlgeschlagen: ${e.message}"
                )
            }
        }

        val epgSyncRequests = ArrayList<Triple<Long, String, Int>>()
        for (playlist in playlists) {
            // Playlists that are neither enabled nor current only get an EPG refresh, and only
            // when EPG is enabled and a URL exists. Usable playlists get an EPG refresh whenever a
            // URL exists, plus the periodic playlist refresh and the start-time staleness checks.
            if (!playlist.isActive && playlist.id != manager.playlistState.activePlaylistId) {
                if (playlist.isEpgEnabled) {
                    val epgUrl = playlist.epgUrl
                    if (epgUrl != null) {
                        manager.refreshScheduler.scheduleEpgRefresh(
                            playlist.id, epgUrl, playlist.epgUpdateIntervalHours, false, true
                        )
                    }
                }
            } else {
                val epgUrl = playlist.epgUrl
                if (epgUrl != null) {
                    manager.refreshScheduler.scheduleEpgRefresh(
                        playlist.id, epgUrl, playlist.epgUpdateIntervalHours, false, true
                    )
                }
                manager.refreshScheduler.schedulePlaylistRefresh(playlist.id, playlist.updateIntervalHours, false)
                // Example: updateIntervalHours 24 gives 86,400,000 ms. A playlist last updated 25
                // hours before now is stale.
                val intervalMs = (playlist.updateIntervalHours * 3600000L).toLong()
                val lastUpdated = playlist.lastUpdated
                val playlistStale = now - lastUpdated > intervalMs
                if (SupportLogger.isActive) {
                    SupportLogger.log(
                        priority = 'D',
                        tag = "DASH_DEBUG_AUTORELOAD",
                        message = "[Startup] Playlist id=${playlist.id} '${playlist.name}' — forceRefreshOnStart=$forceRefreshOnStart" +
                            ", playlistStale=$playlistStale (lastUpdated=$lastUpdated, intervalH=${playlist.updateIntervalHours})"
                    )
                }
                // The start-time switch forces a direct reload on IO and overrides staleness.
                // Otherwise only a stale playlist gets the extra schedule call with the flag set
                // to true.
                if (forceRefreshOnStart) {
                    manager.scope.launch(Dispatchers.IO) {
                        manager.refreshPlaylist(playlist)
                    }
                } else if (playlistStale) {
                    manager.refreshScheduler.schedulePlaylistRefresh(playlist.id, playlist.updateIntervalHours, true)
                }

                val sourceEpgUrl = playlist.epgUrl
                if (sourceEpgUrl != null) {
                    // coerceAtLeast(1) turns an interval of 0 or less into 1 hour, i.e. 3,600,000
                    // ms, so the staleness test never uses a zero or negative window.
                    val epgIntervalMs = playlist.epgUpdateIntervalHours.coerceAtLeast(1) * 3600000L
                    val lastSync = EpgSyncWorker.lastSyncTime(manager.app, playlist.id)
                    // A lastSync of 0 means no recorded sync and always counts as stale. For
                    // example, a sync 90 minutes ago with a 1-hour interval is stale, while one 30
                    // minutes ago is skipped unless the refresh is forced.
                    val epgStale = lastSync == 0L || now - lastSync > epgIntervalMs
                    val lastSyncAgo = if (lastSync > 0L) "${(now - lastSync) / 60000}min" else "nie"
                    if (!forceRefreshOnStart && !epgStale) {
                        if (SupportLogger.isActive) {
                            SupportLogger.log(
                                priority = 'D',
                                tag = "DASH_DEBUG_EPG",
                                message = "[Startup] EPG-Sync für Quelle ${playlist.id} übersprungen — Intervall noch nicht abgelaufen" +
                                    " (lastSync vor $lastSyncAgo, Intervall=${playlist.epgUpdateIntervalHours}h)"
                            )
                        }
                    } else {
                        if (SupportLogger.isActive) {
                            SupportLogger.log(
                                priority = 'D',
                                tag = "DASH_DEBUG_EPG",
                                message = "[Startup] EPG-Force-Sync für Quelle ${playlist.id} VORGEMERKT — forceRefreshOnStart=$forceRefreshOnStart" +
                                    ", epgStale=$epgStale (lastSync vor $lastSyncAgo, Intervall=${playlist.epgUpdateIntervalHours}h)"
                            )
                        }
                        epgSyncRequests.add(Triple(playlist.id, sourceEpgUrl, playlist.epgUpdateIntervalHours))
                    }
                }
            }
        }
        if (epgSyncRequests.isNotEmpty()) {
            // syncEpg runs only when at least one source was queued, in manager.scope so this
            // routine does not wait for it.
            manager.scope.launch(Dispatchers.IO) {
                manager.syncEpg(epgSyncRequests)
            }
        }

        try {
            // This is the last step. Any Throwable is logged and swallowed so a harvest failure
            // does not propagate out of the routine.
            ThumbnailHarvester.maybeStartHarvest(manager.app, manager.app.thumbnailStore, manager.database, "AppStartup")
        } catch (e: Throwable) {
            if (SupportLogger.isActive) {
                SupportLogger.log(
                    priority = 'W',
                    tag = "DASH_DEBUG_THUMB",
                    message = "[Startup] maybeStartHarvest fehlgeschlagen: ${e.message}"
                )
            }
        }
    }
