/*
 * Loads offsets for one group of active ids while holding a permit from a shared semaphore, which
 * limits how many of these preloads run at once.
 */
package unnamed

import kotlinx.coroutines.sync.Semaphore

class SettingsPreloader(
    private val sem: Semaphore,
    private val channelRepo: ChannelRepository,
    private val activeIds: List<Long>,
    private val group: String,
    private val sharedCtx: GroupQueryContext
) {
    suspend fun run() {
        sem.acquire()
        try {
            channelRepo.loadOffsets(activeIds, group, channelRepo.db, channelRepo.getSettings(), sharedCtx)
        } catch (e: Exception) {
            if (SupportLogger.isActive()) {
                SupportLogger.log('E', "DASH_DEBUG_VM", "[SettingsPreload] Offset-Fehler '$group': ${e.message}")
            }
        } finally {
            sem.release()
        }
    }
}
