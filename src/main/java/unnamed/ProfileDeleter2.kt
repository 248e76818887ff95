package unnamed

import android.content.Context
import com.drasatix.player.database.AppDatabase
import java.io.File

/**
 * Profile maintenance behind the profile settings and the remote API: deleting a profile with its
 * per-profile files, reading a profile for the edit dialog, and setting up or tidying the profile
 * system. Profile 1 is the standard profile; it always exists and is never deleted.
 */
object ProfileDeleter2 {
    const val STANDARD_PROFILE_ID = 1L

    private val profileFilePattern = Regex("profile_(\\d+)_.+\\.json")

    /**
     * Deletes the profile row and its per-profile JSON files. When it was the active profile, the
     * standard profile becomes active. Returns false for the standard profile or an unknown id.
     */
    @JvmStatic
    suspend fun deleteProfile(context: Context, profileId: Long): Boolean {
        if (profileId == STANDARD_PROFILE_ID) return false
        val dao = AppDatabase.getInstance(context).profileDao()
        dao.getUserProfileById(profileId) ?: return false
        dao.deleteProfileById(profileId)
        deleteProfileFiles(context, profileId)
        val settings = AppSettings(context)
        if (settings.getActiveProfileId() == profileId) {
            settings.prefs.edit().putLong(settings.keyActiveProfileId, STANDARD_PROFILE_ID).commit()
        }
        return true
    }

    /**
     * Creates a profile with the given name and colour after the existing ones (sort order one
     * above the highest) and returns its new id.
     */
    @JvmStatic
    suspend fun createProfile(context: Context, name: String, colorHex: String?): Long {
        val dao = AppDatabase.getInstance(context).profileDao()
        val nextOrder = (dao.getAllUserProfiles().maxOfOrNull { it.sortOrder } ?: -1) + 1
        val now = System.currentTimeMillis()
        // Id 0 lets the database assign the next id.
        return dao.insertProfile(UserProfile(0L, name, null, colorHex, false, nextOrder, now, now))
    }

    /** Name, colour and kids flag of the profile, or null when it does not exist. */
    @JvmStatic
    suspend fun load(context: Context, profileId: Long): kotlin.Triple<String, String, Boolean>? {
        val profile = AppDatabase.getInstance(context).profileDao().getUserProfileById(profileId) ?: return null
        return kotlin.Triple(profile.name, profile.avatarColorHex ?: "", profile.isKidsProfile)
    }

    /**
     * First switch-on of the profile system: makes sure the standard profile exists, so the
     * current settings have a profile they belong to.
     */
    @JvmStatic
    suspend fun enableProfileSystem(context: Context) {
        val dao = AppDatabase.getInstance(context).profileDao()
        if (dao.getUserProfileById(STANDARD_PROFILE_ID) == null) {
            val now = System.currentTimeMillis()
            dao.insertProfile(UserProfile(STANDARD_PROFILE_ID, "Standard", null, "#42A5F5", false, 0, now, now))
        }
    }

    /**
     * Makes sure the standard profile exists and removes per-profile JSON files whose profile no
     * longer exists.
     */
    @JvmStatic
    suspend fun cleanupProfiles(context: Context) {
        enableProfileSystem(context)
        val known = AppDatabase.getInstance(context).profileDao().getAllUserProfiles().map { it.profileId }.toSet()
        context.filesDir.listFiles()?.forEach { file ->
            val id = profileFilePattern.matchEntire(file.name)?.groupValues?.get(1)?.toLongOrNull() ?: return@forEach
            if (id !in known && file.delete() && SupportLogger.isActive()) {
                SupportLogger.log('D', "DASH_DEBUG_PROFILES", "[Profile] verwaiste Datei entfernt: ${file.name}")
            }
        }
    }

    private fun deleteProfileFiles(context: Context, profileId: Long) {
        val prefix = "profile_${profileId}_"
        context.filesDir.listFiles()?.forEach { file: File ->
            if (file.name.startsWith(prefix) && file.name.endsWith(".json")) file.delete()
        }
    }
}
