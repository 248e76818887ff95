/*
 * Forwards autofill-importance reads and writes straight to the View, which requires API 26 or
 * later.
 */
package unnamed;

import android.view.View;

public abstract class AutofillCompat {
    public static int getImportantForAutofill(View view) {
        return view.getImportantForAutofill();
    }

    public static void setImportantForAutofill(View view, int i) {
        view.setImportantForAutofill(i);
    }
}
