/*
 * Hands the query to an OpenSearchTask, which runs on the voice search activity's UI thread.
 */
package unnamed

internal class SearchQueryUiJob(
    private val voiceSearch: VoiceSearchController,
    private val query: String,
) {
    fun run() {
        val activity = voiceSearch.uiActivity
        activity.runOnUiThread(
            OpenSearchTask(
                activity, query, 3
            )
        )
    }
}
