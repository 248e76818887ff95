/*
 * Looks up a channel by display name, returning null if the lookup throws anything.
 */
package unnamed

suspend fun findPlaylistByNameCoroutine(owner: ChannelLookup, displayName: String): Channel? {
    return try {
        owner.activity.database.channelDao().findByDisplayName(displayName)
    } catch (t: Throwable) {
        null
    }
}
