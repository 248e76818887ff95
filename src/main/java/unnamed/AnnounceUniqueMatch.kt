/*
 * Logs a unique voice-search match, then opens that channel on the UI thread.
 */
package unnamed

internal fun VoiceSearchController.announceUniqueMatch(uniqueContainsMatch: Channel) {
    if (SupportLogger.isActive()) SupportLogger.d("DASH_VOICE", "Voice: ✓ Unique contains '" + uniqueContainsMatch.name + "'")
    uiActivity.runOnUiThread { uiActivity.showChannel(uniqueContainsMatch) }
}
