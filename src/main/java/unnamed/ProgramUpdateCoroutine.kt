package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Starts recording a programme that is already running (or starts within seconds) from the EPG
 * grid: toggles the recording of channel, labelled with the entry's title.
 */
class ProgramUpdateCoroutine(
    private val grid: EpgGridController,
    private val channel: Channel,
    private val entry: EpgEntry,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        grid.activity.sessionGuard.toggleRecording(channel, entry.title)
    }
}
