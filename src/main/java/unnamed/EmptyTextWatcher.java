/*
 * Gives TextWatcher subclasses no-op before and during callbacks; onTextChanged is final, leaving
 * subclasses to implement afterTextChanged.
 */
package unnamed;

import android.text.TextWatcher;

public abstract class EmptyTextWatcher implements TextWatcher {
    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
