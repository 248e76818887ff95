package unnamed;

import android.app.Dialog;

/** Closes a dialog when run (the auto-close of the track and sleep-timer dialogs). */
public final class DismissRunnable implements Runnable {
    public final Dialog dialog;
    public final int kind;

    public DismissRunnable(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
