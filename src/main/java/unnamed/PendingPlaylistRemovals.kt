package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * Ids of the playlists whose delete is running (PlaylistDeleteCoroutine). The group list gives
 * their groups no playlist name label while they are being removed.
 */
object PendingPlaylistRemovals {
    @JvmField
    val ids: MutableSet<Long> = ConcurrentHashMap.newKeySet()
}
