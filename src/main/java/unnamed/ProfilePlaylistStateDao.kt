package unnamed

/**
 * Room DAO for profile_playlist_state, the hidden groups each profile keeps per playlist. The
 * implementation is ProfilePlaylistStateDaoImpl.
 */
interface ProfilePlaylistStateDao {
    suspend fun countProfileStates(profileId: Long): Int

    suspend fun getProfileStates(profileId: Long): List<PlaylistStateEntity>

    /** Writes all states in one transaction, replacing rows with the same profile and playlist. */
    suspend fun upsertStates(states: List<PlaylistStateEntity>)
}
