/*
 * Saves a profile through ProfileLoader using the server's context, the given name and hex colour
 * string.
 */
package unnamed

/**
 * Speichert Profil mit Name + Hex-Color-String
 */
internal class NamedColorSaver(
    private val server: RemoteApiServer,
    private val name: String,
    private val colorHex: String,
) {
    suspend fun save(): Any? {
        return ProfileLoader.saveProfile(server.context, name, colorHex)
    }
}
