package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key listener of the reorder dialog. While a row is picked up for moving (selectedPosition not
 * -1), BACK puts it down instead of closing the dialog. Other keys go to the rows and buttons.
 */
public final class ChoiceKeyListener implements DialogInterface.OnKeyListener {
    public final Holder saveButton;
    public final Holder cancelButton;
    public final MutableInt selectedPosition;
    public final DragHandleAdapter adapter;

    public ChoiceKeyListener(Holder saveButton, Holder cancelButton, MutableInt selectedPosition, DragHandleAdapter adapter) {
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.selectedPosition = selectedPosition;
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK || selectedPosition.element == -1) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            int picked = selectedPosition.element;
            selectedPosition.element = -1;
            adapter.notifyItemChanged(picked);
        }
        return true;
    }
}
