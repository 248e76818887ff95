package unnamed

/**
 * Room DAO for the user_profiles table. The implementation is UserProfileDao.
 */
interface ProfileDatabaseHelper {
    suspend fun getUserProfileById(id: Long): UserProfile?

    /** All profiles in their sort order; profiles with the same sortOrder in id order. */
    suspend fun getAllUserProfiles(): List<UserProfile>

    suspend fun insertProfile(profile: UserProfile): Long

    suspend fun updateProfile(profile: UserProfile)

    suspend fun deleteProfile(profile: UserProfile)

    suspend fun deleteProfileById(id: Long)

    suspend fun touchLastActive(timestamp: Long, id: Long)
}
