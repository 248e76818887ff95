/*
 * Resets one group of a playlist in the profile store by clearing each channel's saved profile
 * settings and then emptying the group's channel order and custom name.
 */
package unnamed

internal suspend fun RemoteApiServer.updatePlaylistStore(
        playlistId: Long,
        groupName: String,
        store: ProfileStore,
        playlistKey: String
    ) {
        val channels = database.channelDao().getChannelsByGroup(playlistId, groupName)
        channels.forEach { channel ->
            store.saveProfileSettings(channel.id, null, false, false, null, null)
        }

        store.setChannelOrder(playlistKey, groupName, emptyList())
        store.setCustomGroupName(playlistKey, groupName, null)
    }
