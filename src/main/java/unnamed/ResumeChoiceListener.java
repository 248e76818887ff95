package unnamed;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Ref;

/**
 * A button of the resume dialog (kind 0 restart, kind 1 continue): marks the dialog as answered,
 * so its dismiss listener does not report a plain dismissal, closes it and runs the choice.
 */
public final class ResumeChoiceListener implements View.OnClickListener {
    public final Ref.BooleanRef answered;
    public final Dialog dialog;
    public final ThunkSupplier action;
    public final int kind;

    public ResumeChoiceListener(Ref.BooleanRef answered, Dialog dialog, ThunkSupplier action, int kind) {
        this.answered = answered;
        this.dialog = dialog;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        answered.element = true;
        dialog.dismiss();
        action.invoke();
    }
}
