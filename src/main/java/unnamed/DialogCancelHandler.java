package unnamed;

import android.content.DialogInterface;

/** Cancel listener of the multiview layout dialog: cancelling only closes it, nothing starts. */
public final class DialogCancelHandler implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
