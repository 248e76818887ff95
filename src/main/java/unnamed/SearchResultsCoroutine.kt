package unnamed

import com.drasatix.player.R

fun SearchHistoryManager.publishResults(
    results: List<SearchResult>,
    rawHitLimit: Boolean,
    applyFilters: () -> Unit,
    setAllResults: (List<SearchResult>) -> Unit
) {
    // Results are stored before filtering so applyFilters works on the new set.
    setAllResults(results)
    applyFilters()

    // The raw query hit its limit, so the list is probably cut off
    if (rawHitLimit && results.size >= 100) {
        ToastUtils.show(context, context.getString(R.string.search_too_many_results))
    }
}
