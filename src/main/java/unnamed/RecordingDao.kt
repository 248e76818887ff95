package unnamed

/**
 * Room DAO for the recordings table. A recording is visible to a profile when that profile
 * recorded it, when it belongs to no profile (0), or when its file lies under the given local
 * directory. The implementation is RecordingDaoImpl.
 */
interface RecordingDao {
    /** Played recordings visible to the profile, most recently played first. */
    suspend fun queryRecentByProfile(activeProfileId: Long, localFallbackDir: String, limit: Int): List<Recording>

    /** All recordings visible to the profile, newest first. */
    suspend fun queryAllByProfile(activeProfileId: Long, localFallbackDir: String): List<Recording>

    suspend fun getById(id: Long): Recording?

    suspend fun countAll(): Int?

    /** Number of recordings that have been played at least once. */
    suspend fun countTaskedAll(): Int

    suspend fun getAll(): List<Recording>

    /** Same as getAll. */
    suspend fun getAllRecordings(): List<Recording>

    suspend fun queryFirstRow(filePath: String): Recording?

    suspend fun queryAllFilePaths(): List<String?>

    /** Inserts a new recording; a second row with the same file path fails. */
    suspend fun insert(recording: Recording): Long?

    /** Inserts a recording, replacing the row with the same file path. */
    suspend fun insertOrReplace(recording: Recording): Long?

    suspend fun deleteRecordingById(id: Long)

    suspend fun resetHistoryById(id: Long)

    /** Gives every recording without a profile to the given profile. */
    suspend fun assignAllToProfile(profileId: Long)

    suspend fun deleteByFilePath(filePath: String)

    suspend fun updatePosition(id: Long, positionMs: Long, durationMs: Long, playedAtMs: Long)

    /** Clears the playback history of every recording: last played time, position and duration. */
    suspend fun deleteAll()

    suspend fun updateCustomNameAtomic(id: Long, customName: String?)
}
