package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * A row of the recording list (EpgLoader.populateRecordingList, kind 0): tapping it cancels that
 * recording task; the dialog closes and the task id goes to the list's cancel callback.
 */
public final class RecordingClickListener implements View.OnClickListener {
    public final RecordingTask task;
    public final EpgLoader loader;
    public final Dialog dialog;
    public final ValueFunction onCancel;
    public final int kind;

    public RecordingClickListener(RecordingTask task, EpgLoader loader, Dialog dialog, ValueFunction onCancel, int kind) {
        this.task = task;
        this.loader = loader;
        this.dialog = dialog;
        this.onCancel = onCancel;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        onCancel.invoke(task.taskId);
    }
}
