package unnamed;

import android.app.Dialog;

import com.drasatix.player.MainActivity;

/**
 * The steps of the update download started from the update dialog, chosen by kind: 1 is the
 * dialog's start button (shows the progress dialog and hands the download starter its two
 * callbacks), 2 receives the download's progress or result, 3 ends a failed download.
 */
public final class EpgCallbackAction implements ThunkSupplier, ValueFunction {
    public final MainActivity activity;
    public final kotlin.jvm.functions.Function2 starter;
    public final int kind;

    public EpgCallbackAction(MainActivity activity, kotlin.jvm.functions.Function2 starter, int kind) {
        this.activity = activity;
        this.starter = starter;
        this.kind = kind;
    }

    // The progress dialog that EpgLoader.showUpdateProgressDialog keeps in its resolver.
    private Dialog progressDialog() {
        Object resolver = this.activity.overlayDeps.bottomLeftCornerSize;
        if (resolver instanceof ViewModelResolver && ((ViewModelResolver) resolver).creationExtras instanceof Dialog) {
            return (Dialog) ((ViewModelResolver) resolver).creationExtras;
        }
        return null;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 1) {
            this.activity.overlayDeps.showUpdateProgressDialog();
            // The starter (ItemClickHandler) takes the progress/result callback first and the
            // error callback second.
            this.starter.invoke(new EpgCallbackAction(this.activity, null, 2), new EpgCallbackAction(this.activity, null, 3));
        } else {
            Dialog dialog = progressDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final Object invoke(Object value) {
        // The progress dialog is indeterminate, so progress values change nothing; a result that
        // is not a percentage ends the download step and closes the dialog.
        if (!(value instanceof Integer)) {
            invoke();
        }
        return UnitValue.INSTANCE;
    }
}
