/*
 * Passes each edit of a TextView through EmojiCompat once it has loaded; until then, it registers
 * a FilterRefresher to be told when loading finishes.
 */
package unnamed;

import androidx.emoji2.text.EmojiCompat;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.TextView;

/**
 * Input filter whose behaviour depends on EmojiCompat's load state.
 */
public final class TextViewInputFilter implements InputFilter {
    public final TextView textView;
    public FilterRefresher watcher;

    public TextViewInputFilter(TextView textView) {
        this.textView = textView;
    }

    @Override // android.text.InputFilter
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (this.textView.isInEditMode()) {
            return source;
        }
        // EmojiCompat load states: 1 is succeeded, 0 loading, 3 default (not started) and 2
        // failed. Loading and default fall through to the callback registration, and failed
        // returns the text untouched.
        int mode = EmojiCompat.get().getLoadState();
        if (mode != 0) {
            if (mode == 1) {
                // Processing is skipped when the whole empty text is being set to the view's own
                // text, or when source is null; otherwise only the inserted range start..end is
                // processed.
                if ((dend != 0 || dstart != 0 || dest.length() != 0 || source != this.textView.getText()) && source != null) {
                    if (start != 0 || end != source.length()) {
                        source = source.subSequence(start, end);
                    }
                    source = EmojiCompat.get().process(source, 0, source.length());
                }
                return source;
            }
            if (mode != 3) {
                return source;
            }
        }
        EmojiCompat config = EmojiCompat.get();
        if (this.watcher == null) {
            this.watcher = new FilterRefresher(this.textView, this);
        }
        config.registerInitCallback(this.watcher);
        return source;
    }
}
