/*
 * Shows an AppCompatSpinner's choices as a list AlertDialog instead of a dropdown. setAdapter and
 * setPromptText store what show needs, and show builds a fresh dialog each time with the current
 * selection checked. A pick in the dialog goes through onClick, which updates the spinner and then
 * dismisses. Icon, offsets and gravity are ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerPopupPresenter implements SpinnerPopup, DialogInterface.OnClickListener {
    public CharSequence prompt;
    public final AppCompatSpinner spinner;
    public DropDownAdapter adapter;
    public androidx.appcompat.app.AlertDialog dialog;

    public SpinnerPopupPresenter(AppCompatSpinner appCompatSpinner) {
        this.spinner = appCompatSpinner;
    }

    @Override // unnamed.SpinnerPopup
    public final Drawable getIcon() {
        return null;
    }

    @Override // unnamed.SpinnerPopup
    public final void setAdapter(ListAdapter listAdapter) {
        // Only a DropDownAdapter is accepted; any other ListAdapter type throws ClassCastException
        // here.
        this.adapter = (DropDownAdapter) listAdapter;
    }

    @Override // unnamed.SpinnerPopup
    public final void setIcon(Drawable drawable) {
    }

    @Override // unnamed.SpinnerPopup
    public final void setPromptText(CharSequence charSequence) {
        this.prompt = charSequence;
    }

    @Override // unnamed.SpinnerPopup
    public final boolean isShowing() {
        // The dialog is null before the first show and after dismiss.
        androidx.appcompat.app.AlertDialog alertDialog2 = this.dialog;
        if (alertDialog2 != null) {
            return alertDialog2.isShowing();
        }
        return false;
    }

    @Override // unnamed.SpinnerPopup
    public final CharSequence getHint() {
        return this.prompt;
    }

    @Override // unnamed.SpinnerPopup
    public final int getHorizontalOffset() {
        return 0;
    }

    @Override // unnamed.SpinnerPopup
    public final void setHorizontalOffset(int i) {
    }

    @Override // unnamed.SpinnerPopup
    public final int getVerticalOffset() {
        return 0;
    }

    @Override // unnamed.SpinnerPopup
    public final void setVerticalOffset(int i) {
    }

    @Override // unnamed.SpinnerPopup
    public final void setDropDownGravity(int i) {
    }

    @Override // unnamed.SpinnerPopup
    public final void show(int i, int i2) {
        DropDownAdapter dropDownAdapter = this.adapter;
        // Without an adapter, show returns and no dialog is built.
        if (dropDownAdapter == null) {
            return;
        }
        AppCompatSpinner appCompatSpinner = this.spinner;
        androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(appCompatSpinner.getPopupContext());
        CharSequence charSequence = this.prompt;
        if (charSequence != null) {
            alertDialogBuilder.setTitle(charSequence);
        }
        AlertParams alertParams = alertDialogBuilder.dialogParams;
        alertParams.adapter = dropDownAdapter;
        alertParams.onClickListener = this;
        // The checked row is the spinner's selected position at the time show is called.
        alertParams.checkedItem = appCompatSpinner.getSelectedItemPosition();
        alertParams.checkedItemSet = true;
        androidx.appcompat.app.AlertDialog alertDialog2Create = alertDialogBuilder.create();
        this.dialog = alertDialog2Create;
        // The text direction i and alignment i2 go to the created dialog's list view before it is
        // shown.
        View listView = alertDialog2Create.controller.listView;
        listView.setTextDirection(i);
        listView.setTextAlignment(i2);
        this.dialog.show();
    }

    @Override // unnamed.SpinnerPopup
    public final void dismiss() {
        androidx.appcompat.app.AlertDialog alertDialog2 = this.dialog;
        if (alertDialog2 != null) {
            alertDialog2.dismiss();
            // Clearing the field makes isShowing return false and lets the next show build a new
            // dialog.
            this.dialog = null;
        }
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        AdapterView adapterView = this.spinner;
        // The selection is set first. performItemClick runs only if an item click listener exists,
        // and it gets a null view and the adapter's id for that position.
        adapterView.setSelection(i);
        if (adapterView.getOnItemClickListener() != null) {
            adapterView.performItemClick(null, i, this.adapter.getItemId(i));
        }
        // Every pick closes the dialog.
        dismiss();
    }
}
