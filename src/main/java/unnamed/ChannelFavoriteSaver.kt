/*
 * Stores channel c as a favourite, labelled with programme p's title.
 */
package unnamed

suspend fun saveChannelFavorite(holder: EpgGridController, c: Channel, p: EpgEntry) {
    holder.host.favoriteStore.saveFavorite(c, p.title)
}
