package unnamed

/**
 * Room DAO for the playlists table. The implementation is PlaylistDaoImpl.
 */
interface PlaylistDao {
    suspend fun getAll(): List<PlaylistEntity>

    /** Same as getAll. */
    suspend fun getAllPlaylists(): List<PlaylistEntity>

    suspend fun getById(id: Long): PlaylistEntity?

    /** Same as getById. */
    suspend fun getPlaylistById(id: Long): PlaylistEntity?

    /** Same as getById. */
    suspend fun findById(id: Long): PlaylistEntity?

    /** Playlists that have the same name as an older playlist with a URL. */
    suspend fun getDuplicatePlaylists(): List<PlaylistEntity>

    suspend fun insert(playlist: PlaylistEntity): Long

    suspend fun update(playlist: PlaylistEntity)

    /** Same as update. */
    suspend fun updatePlaylist(playlist: PlaylistEntity)

    suspend fun delete(playlist: PlaylistEntity)

    suspend fun deleteById(id: Long)

    /** Deletes the playlist only when both its URL and its EPG URL are empty. */
    suspend fun deleteIfEmpty(id: Long)

    suspend fun clearEpgUrl(id: Long)

    suspend fun clearUrl(id: Long)

    suspend fun setCombined(id: Long, combined: Boolean)

    suspend fun setEpgCombined(id: Long, combined: Boolean)

    suspend fun resetCombined()

    suspend fun resetEpgCombined()
}
