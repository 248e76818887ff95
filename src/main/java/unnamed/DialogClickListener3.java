/*
 * Handles a dialog button press by dismissing the dialog, then passing the stored RecordingTask's
 * taskId to the ActionCallback. The pressed button's index is ignored, so every button does the
 * same thing.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    public final Dialog dialog;
    public final ActionCallback vpnClickActions;
    public final RecordingTask vpnProfile;

    public DialogClickListener3(Dialog dialog, ActionCallback vpnClickActions, RecordingTask vpnProfile) {
        this.dialog = dialog;
        this.vpnClickActions = vpnClickActions;
        this.vpnProfile = vpnProfile;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.dialog.dismiss();
        RecordingTask recordingTask = this.vpnProfile;
        this.vpnClickActions.invoke(recordingTask.taskId);
    }
}
