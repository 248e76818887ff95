package unnamed

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class GuardedExecutor(
    val config: ImageSource,
    val settings: DecodeOptions,
    val guard: Semaphore,
    val limit: Int,
) {
    /**
     * Runs only while holding a permit, so concurrency is capped by the semaphore.
     */
    suspend fun runGuarded(): DispatchResult = guard.withPermit {
        runInterruptible(block = GuardedCall(0, this)) as DispatchResult
    }
}
