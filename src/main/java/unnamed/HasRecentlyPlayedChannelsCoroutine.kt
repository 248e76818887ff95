package unnamed

/** Checks if any channel in a group starting with the given prefix has been played. */
suspend fun hasRecentlyPlayedChannels(manager: GroupListManager, seriesPrefixEarly: String?): Boolean {
    // A null prefix is passed to the DAO query unchanged.
    val db = manager.activity.database
    // EXISTS query: yields 1 when a match is found, else 0
    return db.channelDao().hasRecentlyPlayed(seriesPrefixEarly) > 0
}
