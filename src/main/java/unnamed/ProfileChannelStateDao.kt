package unnamed

/**
 * Room DAO for profile_channel_state, the per-profile favourites, hidden flags, playback
 * positions and custom names of channels. The implementation is ProfileChannelStateDaoImpl.
 */
interface ProfileChannelStateDao {
    suspend fun countForProfile(profileId: Long): Int

    /** Writes all states in one transaction, replacing rows with the same profile and channel. */
    suspend fun replaceAll(states: List<ProfileChannelState>)

    suspend fun getByProfile(profileId: Long): List<ProfileChannelState>

    suspend fun countFavoritesForProfile(profileId: Long): Int
}
