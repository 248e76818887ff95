/*
 * Reads the profile's state for one playlist and returns its hiddenGroups split on "|||" with
 * blank parts dropped. A missing state, a null field or any thrown error yields an empty set.
 */
package unnamed

suspend fun loadStoreTags(server: RemoteApiServer, store: ProfileStore, playlistId: Long): Set<String> {
    val emptySet: Set<String> = emptySet()
    return try {
        val profileStates = server.database.playlistStateDao().getProfileStates(store.profileId)
        try {
            val currentState = profileStates.find { it.playlistId == playlistId }
                ?: return emptySet
            val storeTagsRaw = currentState.hiddenGroups ?: return emptySet
            // For example, "a|||  |||b" splits into three parts and yields {a, b}.
            val result = storeTagsRaw.split("|||")
            val tagNames = ArrayList<String>()
            for (str in result) {
                if (!str.isBlank()) {
                    tagNames.add(str)
                }
            }
            CollectionUtils3.toSet(tagNames)
        } catch (_: Throwable) {
            emptySet
        }
    } catch (_: Throwable) {
        emptySet
    }
}
