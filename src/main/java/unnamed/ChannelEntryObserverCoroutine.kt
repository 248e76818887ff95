/*
 * Passes the title of a channel's EPG entry to the session guard.
 */
package unnamed

import com.drasatix.player.MainActivity

suspend fun MainActivity.channelEntryObserverCoroutine(ch: Channel, entry: EpgEntry) {
    sessionGuard.handleEntry(ch, entry.title)
}
