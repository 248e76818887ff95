package unnamed

import android.content.Context
import android.os.Environment
import java.io.File

/** Disk-side helpers of the recordings (PVR). */
object RecordingControl {
    /** The recording files of the last poll, by path. */
    private var lastSnapshot: Set<String>? = null

    /**
     * The number of recording files in the target's REC folder (local Movies/REC or
     * <USB path>/REC, as RecordingManager writes them) that were added or removed since the
     * previous poll (a file growing while it is recorded is no change). The first poll only takes the snapshot and returns 0; network targets
     * (SMB/WebDAV) are not watched and give 0.
     */
    @JvmStatic
    @Synchronized
    fun pollDiskChanges(context: Context): Int {
        val targetPath = AppSettings(context).getRecordingTargetPath()
        if (targetPath.startsWith("SMB://") || targetPath.startsWith("WEBDAV://")) return 0
        val baseDir = if (targetPath.startsWith("/")) File(targetPath)
            else Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES)
        val files = File(baseDir, "REC").listFiles()?.filter { it.isFile } ?: emptyList()
        val snapshot = files.map { it.absolutePath }.toSet()
        val previous = lastSnapshot
        lastSnapshot = snapshot
        if (previous == null) return 0
        return snapshot.count { it !in previous } + previous.count { it !in snapshot }
    }
}
