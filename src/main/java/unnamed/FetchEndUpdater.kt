package unnamed

import kotlin.jvm.internal.Ref

/**
 * Stores the new fetch end, refreshes the grid width and clears the loading flag.
 */
internal fun EpgGridController.updateFetchEnd(fetchEnd: Long, newItemsAdded: Ref.BooleanRef) {
    this.loadedEnd = fetchEnd
    EpgGridController.updateDummyWidth(this)
    if (newItemsAdded.element) {
        this.scheduleScrollTo(-1)
    }
    // Cleared last, only after loadedEnd and the dummy width cover the new range.
    this.loading = false
}
