/*
 * Clears the program cache and reloads channels, logging any thrown error instead of passing it
 * on.
 */
package unnamed

import com.drasatix.player.MainActivity

fun relocalizeMain(mainAct: MainActivity) {
    try {
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_THUMB", "[Bulk] 🔄 Refresh ChannelUi: invalidateChannelCacheOnly + loadChannels")
        }
        mainAct.viewModel!!.clearProgramCache()
        // Runs only after the cache clear succeeds, because a throw there skips the reload.
        mainAct.loadChannels()
    } catch (e: Throwable) {
        if (SupportLogger.isActive()) {
            SupportLogger.log('W', "DASH_DEBUG_THUMB", "[Bulk] refreshChannelUi Fehler: " + e.message)
        }
    }
}
