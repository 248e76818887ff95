package unnamed

import android.content.Context
import com.drasatix.player.database.AppDatabase

/**
 * Creating user profiles and making one of them the active profile.
 */
object ProfileLoader {
    /**
     * Creates a profile with the given name and colour, sorted after the existing ones, and
     * returns its id.
     */
    suspend fun createProfile(context: Context, name: String, colorHex: String?): Long {
        val dao = AppDatabase.getInstance(context).profileDao()
        val sortOrder = dao.getAllUserProfiles().size
        val profile = UserProfile(0L, name, null, colorHex, false, sortOrder, System.currentTimeMillis(), 0L)
        val id = dao.insertProfile(profile)
        if (SupportLogger.isActive()) SupportLogger.log('D', "DASH_DEBUG_PROFILES", "[Profile] angelegt: $name (id=$id)")
        return id
    }

    /** Same as createProfile. */
    suspend fun saveProfile(context: Context, name: String, colorHex: String?): Long =
        createProfile(context, name, colorHex)

    /**
     * Makes id the active profile (see ProfileLimits.switchProfile) and returns it, or null when
     * there is no such profile.
     */
    suspend fun load(context: Context, id: Long, isActive: Boolean = false): UserProfile? =
        ProfileLimits.switchProfile(context, id, isActive)

    /** Makes id the active profile and returns its id, or -1 when there is no such profile. */
    suspend fun loadProfile(context: Context, id: Long): Long =
        load(context, id, false)?.profileId ?: -1L
}
