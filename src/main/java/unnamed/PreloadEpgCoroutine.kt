/*
 * Runs a full upcoming-EPG preload on the IO dispatcher for TV channels only. It first waits a
 * delay set by repo.hwInitLevel, then joins repo.refreshJob if one exists and awaits the shared
 * channel list, so it never starts before both finish. Cancellation is logged and rethrown, and
 * any other exception is logged and swallowed.
 */
package unnamed

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Hintergrund-Preload für alle Kanäle über preloadAllUpcomingEpg. */
private suspend fun preloadEpgCoroutine(repo: ChannelRepository, sharedChannelsDeferred: Deferred<List<Channel>>, epgSourcesCopy: List<Long>, oh: Int) {
        try {
            // Wartezeit vor Start je nach HW-Level
            val initDelayMs = when(repo.hwInitLevel) {
                // Lower levels wait longer: level 0 waits 25 s, level 1 waits 15 s, and any other
                // value waits 8 s.
                0 -> 25_000L
                1 -> 15_000L
                else -> 8_000L
            }
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1c: warte ${initDelayMs}ms auf Player-Stabilisierung + Phase 1b (HW ${repo.hwInitLevel})")
            }
            kotlinx.coroutines.delay(initDelayMs)
            // Warte explizit auf Phase 1b.
            repo.refreshJob?.join()
            
            val allChannelsRaw = sharedChannelsDeferred.await()
            // An empty shared list ends the preload before any filtering or logging.
            if (allChannelsRaw.isEmpty()) return

            // Nur TV-Kanäle für Preloader — VOD/Serien, versteckte Typen und ausgeschlossene Gruppen fallen raus
            val allChannels = allChannelsRaw.filter { ch ->
                !ChannelRepository.hiddenKeys.contains(ch.manifestType) && !ChannelFilter.isVodOrSeries(ch) && !repo.isExcluded(ch.groupName)
            }
            
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1c: starte 14-Tage Batch-EPG-Preload für ${allChannels.size} Kanäle (von ${allChannelsRaw.size} insgesamt, ${allChannelsRaw.size - allChannels.size} VOD übersprungen) (Trickle, eigenständiger Job)")
            }

            // Filtering can leave nothing, for example when every channel is VOD, and then no
            // matcher is fetched.
            if (allChannels.isEmpty()) return

            val ph = repo.epgMatcher()
            withContext(Dispatchers.IO) {
                ph.preloadAllUpcomingEpg(oh, epgSourcesCopy, allChannels)
            }
            
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1c: ✅ 14-Tage-Preload abgeschlossen")
            }
        } catch (e: kotlinx.coroutines.CancellationException) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_VM", "[Preloader] Phase 1c CANCELLED — Checkpoint-Save in preloadAllUpcomingEpg hat Erreichtes gerettet")
            }
            throw e
        } catch (e: Exception) {
            if (SupportLogger.isActive()) SupportLogger.log('E', "DASH_DEBUG_VM", "[Preloader] Phase 1c Fehler: ${e.message}")
        }
    }
