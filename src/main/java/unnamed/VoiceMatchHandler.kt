/*
 * Logs an exact voice match when support logging is active, then shows that channel on the UI
 * thread.
 */
package unnamed

object VoiceMatchHandler {

    fun handleExactMatch(controller: VoiceSearchController, channel: Channel) {
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_VOICE", "Voice: ✓ Exact match '${channel.name}'")
        controller.uiActivity.runOnUiThread(Runnable {
            controller.uiActivity.showChannel(channel)
        })
    }
}
