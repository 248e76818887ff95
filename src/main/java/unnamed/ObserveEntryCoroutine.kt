/*
 * Toggles recording of the entry's title on the given channel through the activity's session
 * guard, which must be non-null, then returns Unit.
 */
package unnamed

import com.drasatix.player.MainActivity
import kotlinx.coroutines.CoroutineScope

class ObserveEntryCoroutine(
    private val activity: MainActivity,
    private val channel: Channel,
    private val entry: EpgEntry
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        val guard = activity.sessionGuard!!
        guard.toggleRecording(channel, entry.title)
        return Unit
    }
}
