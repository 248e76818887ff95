package unnamed

/**
 * Database steps of the remote API (RemoteApiServer) that need more than one DAO call.
 */

/** Deletes the recording row with this id; false when there is none. */
internal suspend fun deleteRecordingRow(server: RemoteApiServer, id: Long): Boolean {
    val dao = server.database.recordingDao()
    dao.getById(id) ?: return false
    dao.deleteRecordingById(id)
    return true
}

/**
 * GET /api/profiles: {"enabled": profile system on, "activeId": active profile id, "profiles":
 * [{id, name, avatarColorHex, isKidsProfile, sortOrder, lastActiveAt}, ...]} in sort order.
 */
internal suspend fun loadProfilesJson(server: RemoteApiServer): org.json.JSONObject {
    val settings = server.settingsStore
    val profiles = org.json.JSONArray()
    for (p in server.database.profileDao().getAllUserProfiles()) {
        profiles.put(org.json.JSONObject().apply {
            put("id", p.profileId)
            put("name", p.name)
            put("avatarColorHex", p.avatarColorHex ?: org.json.JSONObject.NULL)
            put("isKidsProfile", p.isKidsProfile)
            put("sortOrder", p.sortOrder)
            put("lastActiveAt", p.lastActiveAt)
        })
    }
    return org.json.JSONObject().apply {
        put("enabled", settings.isProfileSystemEnabled())
        put("activeId", settings.getActiveProfileId())
        put("profiles", profiles)
    }
}

/**
 * PUT /api/profiles/{id}: takes "name" (when not blank), "avatarColorHex" and "isKidsProfile" from
 * the payload where present and keeps the other fields. An unknown id changes nothing.
 */
internal suspend fun updateProfileFromJson(server: RemoteApiServer, profileId: Long, payload: org.json.JSONObject) {
    val dao = server.database.profileDao()
    val old = dao.getUserProfileById(profileId) ?: return
    val name = payload.optString("name", "").trim().ifEmpty { old.name }
    val color = if (payload.has("avatarColorHex")) payload.optString("avatarColorHex", "").ifBlank { null } else old.avatarColorHex
    val kids = if (payload.has("isKidsProfile")) payload.optBoolean("isKidsProfile", old.isKidsProfile) else old.isKidsProfile
    dao.updateProfile(UserProfile(old.profileId, name, old.avatarIconName, color, kids, old.sortOrder, old.createdAt, old.lastActiveAt))
}
