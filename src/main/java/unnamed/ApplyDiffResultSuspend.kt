/*
 * Sets the new items before dispatching the diff, so the notified positions match them, then runs
 * onComplete.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil

internal suspend fun applyDiffResultSuspend(
    adapter: UpcomingEpgAdapter,
    newItems: List<Any>,
    diffResult: DiffUtil.DiffResult,
    onComplete: (() -> Unit)?
) {
    adapter.items = newItems
    diffResult.dispatchUpdatesTo(adapter)
    onComplete?.invoke()
}
