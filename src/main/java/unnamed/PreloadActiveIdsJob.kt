package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Semaphore as CoroutineSemaphore

class PreloadActiveIdsJob(
    private val preloadSemaphore : CoroutineSemaphore,
    private val repository: ChannelRepository,
    private val activeIds        : List<Long>,
    private val group        : String
) {
        suspend fun run() {
            // Auf einen freien Vorlade-Slot warten; der Slot wird in jedem Fall wieder freigegeben.
            preloadSemaphore.acquire()
            try {
                repository.preloadActiveIds(
                    activeIds,
                    group,
                    repository.database,
                    repository.settings,
                    null)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Failures other than cancellation stop here, so the caller is never interrupted; they are recorded only
                // while the support log is active.
                if (SupportLogger.isActive()) {
                    SupportLogger.log('E', "DASH_DEBUG_VM", "[Preloader] Offset-Fehler '$group': ${e.message}")
                }
            } finally {
                // Runs even when the preload throws, so a failed group never keeps a preload slot
                // occupied.
                preloadSemaphore.release()
            }
        }
}
