/*
 * Key listener that moves focus through an ordered array of EditTexts on D-pad up and down,
 * skipping fields that are not shown. Down focuses the nearest shown field after the current view,
 * and up focuses the nearest shown field before it. The key is consumed when focus moves or when
 * no press is involved, and left to default handling when no target exists. Both mode values run
 * identical logic.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public final class EditTextFocusNavigator implements View.OnKeyListener {
    public final int mode;
    public final EditText[] editTexts;

    public EditTextFocusNavigator(EditText[] editTextArr, int i) {
        this.mode = i;
        this.editTexts = editTextArr;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        EditText editText;
        boolean z;
        switch (this.mode) {
            case 0:
                z = false;
                editText = null;
                // Key code 19 is KEYCODE_DPAD_UP and 20 is KEYCODE_DPAD_DOWN; any other key
                // returns false so the view handles it normally.
                if (i != 19) {
                    if (i != 20) {
                        return z;
                    }
                    // Focus moves only on ACTION_DOWN (0); the release of the same key falls
                    // through to return true, so it is consumed too.
                    if (keyEvent.getAction() == 0) {
                        // drop(indexOf + 1) keeps only the fields after the current view: with [a,
                        // b, c] and view b, indexOf is 1 and only c is searched. A view missing
                        // from the array gives indexOf -1, so the whole array is searched from the
                        // start.
                        Iterator it = kotlin.collections.ArraysKt.drop(this.editTexts, kotlin.collections.ArraysKt.indexOf(this.editTexts, view) + 1).iterator();
                        while (it.hasNext()) {
                            EditText editText2 = (EditText) it.next();
                            if (editText2.isShown()) {
                                editText = editText2;
                                break;
                            }
                        }
                        // No shown field below, so false leaves the down press unconsumed.
                        if (editText == null) {
                            return z;
                        }
                        editText.requestFocus();
                    }
                } else if (keyEvent.getAction() == 0) {
                    // take(indexOf) keeps the fields before the current view, and the iterator
                    // starts at the end so the nearest earlier shown field wins; for [a, b, c]
                    // with view c it checks b, then a. The view must be in the array here, because
                    // indexOf -1 makes take reject a negative count.
                    List headUpTo = kotlin.collections.ArraysKt.take(this.editTexts, kotlin.collections.ArraysKt.indexOf(this.editTexts, view));
                    ListIterator listIterator = headUpTo.listIterator(headUpTo.size());
                    while (listIterator.hasPrevious()) {
                        EditText editText3 = (EditText) listIterator.previous();
                        if (editText3.isShown()) {
                            editText = editText3;
                            break;
                        }
                    }
                    if (editText == null) {
                        return z;
                    }
                    editText.requestFocus();
                }
                return true;
            default:
                z = false;
                editText = null;
                if (i != 19) {
                    if (i != 20) {
                        return z;
                    }
                    if (keyEvent.getAction() == 0) {
                        Iterator it2 = kotlin.collections.ArraysKt.drop(this.editTexts, kotlin.collections.ArraysKt.indexOf(this.editTexts, view) + 1).iterator();
                        while (it2.hasNext()) {
                            EditText editText4 = (EditText) it2.next();
                            if (editText4.isShown()) {
                                editText = editText4;
                                break;
                            }
                        }
                        if (editText == null) {
                            return z;
                        }
                        editText.requestFocus();
                    }
                } else if (keyEvent.getAction() == 0) {
                    List headUpTo2 = kotlin.collections.ArraysKt.take(this.editTexts, kotlin.collections.ArraysKt.indexOf(this.editTexts, view));
                    ListIterator listIterator2 = headUpTo2.listIterator(headUpTo2.size());
                    while (listIterator2.hasPrevious()) {
                        EditText editText5 = (EditText) listIterator2.previous();
                        if (editText5.isShown()) {
                            editText = editText5;
                            break;
                        }
                    }
                    if (editText == null) {
                        return z;
                    }
                    editText.requestFocus();
                }
                return true;
        }
    }
}
