/*
 * Waits three seconds, then saves the repository's group cache with the TTL bypassed. The dirty
 * flag is cleared only when the save is accepted.
 */
package unnamed

import kotlinx.coroutines.delay

internal suspend fun DeferredCacheSave(repository: ChannelRepository) {
                delay(3000)
                // An empty cache returns early and leaves dirty unchanged.
                if (repository.groupCache.isEmpty()) {
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM",
                        "[DiskCache] ⏳ Deferred-Save übersprungen — groupCache noch leer, wird von Preloader gespeichert")
                    return
                }
                // A false result means the plausibility check refused the save, so dirty stays set
                // for a later attempt.
                if (repository.persistIfPlausible(bypassTtl = true)) {
                    repository.dirty = false
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM",
                        "[DiskCache] ✅ Deferred-Save abgeschlossen (${repository.groupCache.size} Gruppen)")
                } else {
                    if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_VM",
                        "[DiskCache] ⏳ Deferred-Save übersprungen (Plausibilitätscheck) → dirty bleibt aktiv")
                }
            }
