/*
 * A dialog dismiss listener that calls invoke on the stored callback when the dialog is dismissed.
 * The kind value changes nothing except the cast used in kind 1.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Runs callback on dismiss. Kind 1 expects a DispatchTask; a mismatched callback throws
 * ClassCastException only when the dialog closes.
 */
public final class DismissCallbackDispatcher implements DialogInterface.OnDismissListener {

    public final int kind;
    public final ThunkSupplier callback;

    public DismissCallbackDispatcher(ThunkSupplier thunkSupplier, int i) {
        this.kind     = i;
        this.callback = thunkSupplier;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Every kind other than 1 calls callback.invoke() in the same way; kind 1 calls the
        // DispatchTask's invoke instead.
        switch (this.kind) {
            case 0:
                final ThunkSupplier handler = this.callback;

                handler.invoke();
                break;
            case 1:
                DispatchTask task = (DispatchTask)this.callback;

                task.invoke();
                break;
            case 2:
                final ThunkSupplier dialogCallback = this.callback;

                dialogCallback.invoke();
                break;
            default:
                final ThunkSupplier fallbackCallback = this.callback;
                fallbackCallback.invoke();
        }
    }
}
