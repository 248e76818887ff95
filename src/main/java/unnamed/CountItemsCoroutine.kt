/*
 * Looks up the playlist that owns the item's channel in the favorites DAO and returns its
 * itemCount, or 0 when no playlist has that id.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class CountItemsCoroutine(
    private val controller: EpgDetailController,
    private val item: ChannelItem
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(p1: CoroutineScope): Any {
        val playlist = controller.database.favoriteDao().getById(item.channel.playlistId)
        return playlist?.itemCount ?: 0
    }
}
