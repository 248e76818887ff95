/*
 * Runs an image decode while holding a semaphore permit, which caps how many decodes run at once.
 * The blocking DispatchTask runs interruptibly, so coroutine cancellation can stop it.
 */
package unnamed

import coil.decode.DecodeResult
import coil.decode.ImageSource
import coil.request.Options
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class GuardedExecutor(
    val config: ImageSource,
    val settings: Options,
    val guard: Semaphore,
    val limit: Int,
) {
    suspend fun runGuarded(): DecodeResult = guard.withPermit {
        runInterruptible(block = DispatchTask(0, this)) as DecodeResult
    }
}
