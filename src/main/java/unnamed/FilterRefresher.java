/*
 * Re-runs EmojiCompat processing over a TextView's whole text, but only while a given filter is
 * still installed on the view and the view is attached to a window. The view and the filter are
 * held weakly. If either one has been collected, or the filter is no longer among the view's
 * filters, execute does nothing. When processing returns new text, that text is set on the view
 * and the selection read from it is applied again.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class FilterRefresher extends ResettableTask {
    public final WeakReference filterRef;
    public final WeakReference viewRef;

    public FilterRefresher(TextView textView, TextViewInputFilter textViewInputFilter) {
        this.viewRef = new WeakReference(textView);
        this.filterRef = new WeakReference(textViewInputFilter);
    }

    /** Reprocesses the view's text while the filter is still installed, keeping the selection. */
    @Override // unnamed.ResettableTask
    public final void execute() {
        TextView textView = (TextView) this.viewRef.get();
        InputFilter inputFilter = (InputFilter) this.filterRef.get();
        if (inputFilter == null || textView == null) {
            return;
        }
        // Filters are matched by identity, not equals. The method returns after the first match
        // whatever the attach state.
        InputFilter[] filters = textView.getFilters();
        if (filters != null) {
            int length = filters.length;
            for (int index = 0; index < length; index++) {
                if (filters[index] == inputFilter) {
                    if (textView.isAttachedToWindow()) {
                        CharSequence text = textView.getText();
                        EmojiCompat appConfig = EmojiCompat.get();
                        int end;
                        if (text == null) {
                            end = 0;
                        } else {
                            end = text.length();
                        }
                        CharSequence charSequence = appConfig.process(text, 0, end);
                        // The same instance back means nothing was replaced, so setText and the
                        // selection work are skipped.
                        if (text == charSequence) {
                            return;
                        }
                        // The selection is read from the processed text before setText and then
                        // re-applied to that same Spannable. When only one end is valid, a caret
                        // is placed there.
                        int selectionStart = Selection.getSelectionStart(charSequence);
                        int selectionEnd = Selection.getSelectionEnd(charSequence);
                        textView.setText(charSequence);
                        if (charSequence instanceof Spannable) {
                            Spannable spannable = (Spannable) charSequence;
                            if (selectionStart >= 0 && selectionEnd >= 0) {
                                Selection.setSelection(spannable, selectionStart, selectionEnd);
                            } else if (selectionStart >= 0) {
                                Selection.setSelection(spannable, selectionStart);
                            } else if (selectionEnd >= 0) {
                                Selection.setSelection(spannable, selectionEnd);
                            }
                        }
                    }
                    return;
                }
            }
        }
    }
}
