/*
 * Overwrites an existing profile's name and avatar color from the JSON body, keeping each stored
 * value when its field is blank or absent; unknown ids are ignored.
 */
package unnamed

import org.json.JSONObject

suspend fun RemoteApiServer.updateProfile(id: Long, body: JSONObject) {
        val dao = database.profileDao()
        val existing = dao.getUserProfileById(id) ?: return
        dao.updateProfile(
            existing.copy(
                name           = body.optString("name").let { if (it.isNullOrBlank()) null else it } ?: existing.name,
                avatarColorHex = body.optString("avatarColorHex").let { if (it.isNullOrBlank()) existing.avatarColorHex else it }
            )
        )
    }
