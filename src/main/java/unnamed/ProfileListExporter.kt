/*
 * Builds a JSON snapshot of all user profiles plus the stored active profile id and whether the
 * profile system is enabled. Each profile becomes one object in the profiles array, and its
 * isActive flag is set when its id equals the stored active id.
 */
package unnamed

import android.content.Context
import com.drasatix.player.database.AppDatabase
import org.json.JSONArray
import org.json.JSONObject

class ProfileListExporter(
    private val context: Context,
    private val settingsStore: AppSettings
) {
    suspend fun export(): JSONObject {
        val profiles      = AppDatabase.getInstance(context).profileDao().getAllUserProfiles()
        val activeId      = settingsStore.getActiveProfileId()
        val systemEnabled = settingsStore.isProfileSystemEnabled()

        val profilesArr = JSONArray().apply {
            profiles.forEach { profile ->
                put(JSONObject().apply {
                    put("id",              profile.profileId)
                    put("name",            profile.name)
                    // A null color is written as JSONObject.NULL so the key stays present, since
                    // putting a plain null removes the key in org.json.
                    put("avatarColorHex",  profile.avatarColorHex ?: JSONObject.NULL)
                    put("sortOrder",       profile.sortOrder)
                    put("createdAt",       profile.createdAt)
                    put("lastActiveAt",    profile.lastActiveAt)
                    // If the active id matches no stored profile, every entry is written with
                    // isActive false.
                    put("isActive",        profile.profileId == activeId)
                })
            }
        }

        return JSONObject().apply {
            put("profiles",             profilesArr)
            put("activeProfileId",      activeId)
            put("profileSystemEnabled", systemEnabled)
        }
    }
}
