/*
 * Returns the result of loadMergedProfileEntries for the given playlist id and group name.
 */
package unnamed

suspend fun ProfileStore.storeGroup(playlistId: Long, groupName: String): Any? {
    return loadMergedProfileEntries(playlistId, groupName)
}
