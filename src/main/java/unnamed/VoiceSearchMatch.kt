package unnamed

import kotlin.jvm.internal.Ref

/**
 * Wendet das Ergebnis des Fuzzy-Matchings an:
 * - Treffer: den Kanal anzeigen
 * - Kein Treffer: die Suche mit dem Query-Text oeffnen
 */
internal fun VoiceSearchController.dispatchFuzzyMatch(bestChannel: Ref.ObjectRef<Channel?>, query: String) {
    val act = uiActivity
    // The channel is copied into a local first, so the UI lambda uses this value even if
    // bestChannel changes later.
    val matched = bestChannel.element
    if (matched != null) {
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_VOICE", "Voice: ✓ Fuzzy match '${matched.name}' (query: '$query')")
        // The UI call is posted with runOnUiThread because this function may run off the main
        // thread.
        act.runOnUiThread { act.showChannel(matched) }
    } else {
        if (DebugLog.isActive()) DebugLog.log('D', "DASH_VOICE", "Voice: ✗ No match, opening search with '$query'")
        act.runOnUiThread { act.openSearch(query) }
    }
}
