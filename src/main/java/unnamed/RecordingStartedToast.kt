package unnamed

import com.drasatix.player.R

/**
 * Zeigt den Hinweis an, dass die Aufnahme von [title] gestartet wurde.
 */
internal suspend fun RecordingManager.recordingStartedToast(title: String) {
    // The title fills the placeholder in rec_toast_started.
    ToastUtils.show(
        activity,
        activity.getString(
            R.string.rec_toast_started,
            title
        )
    )
}
