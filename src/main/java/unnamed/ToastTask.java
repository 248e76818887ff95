/*
 * Runnable that shows one recording message through AppUtils3.show on the RecordingManager's
 * activity. type picks the string: 0 is permission missing, 1 is stopped, 2 is the DRM error, and
 * any other value is the general error.
 */
package unnamed;

import android.content.Context;

import com.drasatix.player.R;

public final class ToastTask implements Runnable {
    public final int type;
    public final RecordingManager host;

    public ToastTask(RecordingManager recordingManager, int i) {
        this.type = i;
        this.host = recordingManager;
    }

    @Override
    public final void run() {
        // The string is looked up when the task runs, using the activity's resources at that
        // moment.
        switch (this.type) {
            case 0:
                RecordingManager recordingManager = this.host;
                AppUtils3.show(recordingManager.activity, recordingManager.activity.getString(R.string.rec_permission_missing));
                return;
            case 1:
                RecordingManager recordingManager2 = this.host;
                AppUtils3.show(recordingManager2.activity, recordingManager2.activity.getString(R.string.rec_toast_stopped));
                return;
            case 2:
                RecordingManager recordingManager3 = this.host;
                AppUtils3.show(recordingManager3.activity, recordingManager3.activity.getString(R.string.rec_error_drm));
                return;
            default:
                RecordingManager recordingManager4 = this.host;
                AppUtils3.show(recordingManager4.activity, recordingManager4.activity.getString(R.string.rec_toast_error));
                return;
        }
    }
}
