package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Prunes on the IO dispatcher, resets the timeout when nothing was pruned and updates the state. */
suspend fun epgScheduleReset(controller: InactivityController) {
    val activity = controller.activity
    val pruned = withContext(Dispatchers.IO) {
        controller.pruneUnmatchedChannels()
    }
    // The timeout is reset only when pruning removed nothing; the state update always runs
    // afterwards.
    if (pruned == 0) {
        activity.resetTimeout(null)
    }
    activity.updateState(-1)
}
