/*
 * Ties a spinner to a popup helper through base class b0: aO hands back the helper given at
 * construction, and ao asks the spinner to open its popup with the spinner's own text direction
 * and alignment unless getInternalPopup().aO() returns true.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerForwardingListener extends androidx.appcompat.widget.b0 {
    public final androidx.appcompat.widget.al dropDownHelper;
    public final AppCompatSpinner spinner;

    public SpinnerForwardingListener(AppCompatSpinner spinner, AppCompatSpinner view, androidx.appcompat.widget.al popup) {
        super(view);
        this.spinner = spinner;
        this.dropDownHelper = popup;
    }

    @Override // androidx.appcompat.widget.b0
    public final ShowablePopup aO() {
        return this.dropDownHelper;
    }

    // Opens the spinner's popup unless it is already showing
    @Override // androidx.appcompat.widget.b0
    public final boolean ao() {
        AppCompatSpinner appCompatSpinner = this.spinner;
        if (!appCompatSpinner.getInternalPopup().aO()) {
            int textDirection = appCompatSpinner.getTextDirection();
            int textAlignment = appCompatSpinner.getTextAlignment();
            appCompatSpinner.AO.bo(textDirection, textAlignment);
        }
        // Returns true whether or not a popup was opened.
        return true;
    }
}
