/*
 * Acts only in onTextChanged, after filtering out deletions and non-spannable text, and keeps one
 * TextWatcherHolder to hand to EmojiCompat while it has not finished loading. The static
 * reformatKeepingSelection reprocesses the whole text of an attached EditText and then puts the
 * selection back.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches edits and either reformats the inserted text or registers a span watcher, depending on
 * EmojiCompat's load state.
 */
public final class SelectionPreservingWatcher implements TextWatcher {

    /**
     * Created the first time it is needed and reused for later registrations.
     */
    public TextWatcherHolder spanWatcher;
    public final EditText editText;
    public boolean enabled;

    public SelectionPreservingWatcher(EditText editText) {
        this.editText = editText;
        this.enabled  = true;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {}

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Here i2 is the number of replaced characters and i3 the number of new ones, so edits
        // that remove more than they add are skipped.
        if (this.editText.isInEditMode() || !this.enabled || !EmojiCompat.isConfigured() || i2 > i3 || !(charSequence instanceof Spannable)) {
            return;
        }
        EmojiCompat config = EmojiCompat.get();
        int mode = config.getLoadState();
        if (mode != 0) {
            // Load state 1 is LOAD_STATE_SUCCEEDED. Example: 2 characters inserted at 4 are
            // processed over the range 4 to 6.
            if (mode == 1) {
                Spannable spannable = (Spannable) charSequence;
                int i4 = i + i3;
                EmojiCompat.get().process(spannable, i, i4);
                return;
            } else if (mode != 3) {
                return;
            }
        }
        EmojiCompat current = EmojiCompat.get();
        if (this.spanWatcher == null) {
            this.spanWatcher = new TextWatcherHolder(this.editText);
        }
        current.registerInitCallback(this.spanWatcher);
    }

    public static void reformatKeepingSelection(EditText editText, int i) {
        if (i != 1 || editText == null || !editText.isAttachedToWindow()) {
            return;
        }
        Editable editableText = editText.getEditableText();
        // The selection is read before processing and restored afterwards. A negative end means
        // that end is absent, and a single valid end becomes a caret.
        int selectionStart = Selection.getSelectionStart(editableText);
        int selectionEnd   = Selection.getSelectionEnd(editableText);
        EmojiCompat config   = EmojiCompat.get();
        config.process(editableText, 0, editableText == null ? 0 : editableText.length());
        if (selectionStart >= 0 && selectionEnd >= 0) {
            Selection.setSelection(editableText, selectionStart, selectionEnd);
        } else if (selectionStart >= 0) {
            Selection.setSelection(editableText, selectionStart);
        } else if (selectionEnd >= 0) {
            Selection.setSelection(editableText, selectionEnd);
        }
    }
}
