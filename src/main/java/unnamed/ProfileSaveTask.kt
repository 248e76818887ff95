/*
 * Saves a profile from edit input. Given an existing profile, it writes an updated copy through
 * the profile DAO; otherwise it creates a new profile through ProfileDeleter2. Either outcome is
 * logged when debug logging is active.
 */
package unnamed

import android.content.Context
import com.drasatix.player.database.AppDatabase

class ProfileSaveTask(
    private val appContext: Context,
    private val existing: UserProfile?,
    private val pName: String,
    private val selectedColor: String?
) {

    companion object {
        private const val DEBUG_TAG = "DASH_DEBUG_PROFILES"
    }

    suspend fun run() {
        val settingsDao = AppDatabase.getInstance(appContext).profileDao()

        if (existing != null) {
            // Only the name and color change; the id, avatar, kids flag, sort order and both
            // timestamps are copied from the existing profile.
            val updatedProfile = UserProfile(
                existing.profileId, pName, existing.avatarIconName, selectedColor,
                existing.isKidsProfile, existing.sortOrder, existing.createdAt, existing.lastActiveAt
            )


            settingsDao.updateProfile(updatedProfile)

            if (DebugLog.isActive()) {
                DebugLog.log('D', DEBUG_TAG, "[ProfileEdit] update fertig SYNC id=" + existing.profileId)
            }

            return
        }

        val newId = ProfileDeleter2.createProfile(appContext, pName, selectedColor)


        if (DebugLog.isActive()) {
            DebugLog.log('D', DEBUG_TAG, "[ProfileEdit] createProfile fertig SYNC newId=" + newId)
        }
    }
}
