package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The repository's start-up job, launched as a coroutine block. completion is the slot of the
 * compiled lambda's constructor; callers pass null.
 */
internal class ViewModelInitJob(
        private val repository: ChannelRepository,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        // Initialization finishes before loadAll starts, both sequentially in this coroutine.
        repository.initialize()
        repository.loadAll()
    }
}
