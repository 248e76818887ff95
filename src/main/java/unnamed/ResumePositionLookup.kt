/*
 * Reads savedPositionMs for the snapshot channel id and treats a missing row or any Throwable as
 * 0. It logs the shared-prefs, in-memory and database values side by side. Only a positive
 * database value is handed to SnapshotRestoreAction on the main dispatcher.
 */
package unnamed

import kotlinx.coroutines.Dispatchers

import com.drasatix.player.database.AppDatabase

/**
 * Looks up the stored position of the snapshot channel in the database and, if one exists,
 * restores it on the main dispatcher via [SnapshotRestoreAction].
 */
class ResumePositionLookup(
    private val owner: PlaybackManager2,
    private val snapshotChannelId: Long,
    private val snapshotChannelName: String,
    private val savedPosSp: Long,
    private val snapshotChannelInMemoryPos: Long,
    private val snapshotUrl: String,
) {
    suspend operator fun invoke() {
        val lastPos = try {
            val db: AppDatabase = owner.activity.database
            // If profileDao is not a ChannelEpgDaoImpl, the cast throws, and the catch below turns
            // that into 0.
            val dbChannel = (db.profileDao() as ChannelEpgDaoImpl).getChannelById(snapshotChannelId)
            dbChannel?.savedPositionMs ?: 0L
        } catch (ignored: Throwable) {
            0L
        }
        if (SupportLogger.isActive()) {
            SupportLogger.log(
                'D',
                "DASH_DEBUG_HISTORY",
                "[Resume] async lookup: channel='" + snapshotChannelName +
                    "' sp=" + savedPosSp +
                    " inMem=" + snapshotChannelInMemoryPos +
                    " db=" + lastPos,
            )
        }
        // For example, a database value of 0 with savedPosSp 5000 restores nothing, because
        // savedPosSp and the in-memory position are only logged.
        if (lastPos > 0L) {
            CommonUtils.withCoroutineContext(
                Dispatchers.Main,
                SnapshotRestoreAction(
                    owner,
                    lastPos,
                    snapshotChannelName,
                    snapshotUrl,
                    snapshotChannelId,
                ),
            )
        }
    }
}
