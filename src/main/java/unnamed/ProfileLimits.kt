package unnamed

import android.content.Context
import com.drasatix.player.database.AppDatabase

/**
 * When the profile picker is shown and how a profile becomes the active one.
 */
object ProfileLimits {

    /**
     * The picker is shown after activation only while the profile system is on, kids mode is off
     * and there is more than one profile to choose from.
     */
    @JvmStatic
    suspend fun shouldShowPicker(context: Context): Boolean {
        val settings = AppSettings(context)
        if (!settings.isProfileSystemEnabled() || settings.isKidsModeActive()) return false
        return AppDatabase.getInstance(context).profileDao().getAllUserProfiles().size > 1
    }

    /**
     * Makes profileId the active profile: the id is stored in the settings (unless the caller says
     * it is active already) and the profile's last-active time is updated. Returns the profile, or
     * null when no profile has that id; then nothing changes.
     */
    @JvmStatic
    suspend fun switchProfile(context: Context, profileId: Long, alreadyActive: Boolean): UserProfile? {
        val dao = AppDatabase.getInstance(context).profileDao()
        val profile = dao.getUserProfileById(profileId) ?: return null
        if (!alreadyActive) {
            val settings = AppSettings(context)
            settings.prefs.edit().putLong(settings.keyActiveProfileId, profileId).commit()
        }
        dao.touchLastActive(System.currentTimeMillis(), profileId)
        if (SupportLogger.isActive()) {
            SupportLogger.log('D', "DASH_DEBUG_PROFILES", "[Profile] aktives Profil -> $profileId (${profile.name})")
        }
        return profile
    }
}
