/*
 * Wraps an AppCompatTextView, passing it with the constant 14 to the CacheWrapper parent. Each
 * text size setter override forwards its int, together with the held view, to a static
 * AppCompatTextView method.
 */
package unnamed;

import androidx.appcompat.widget.AppCompatTextView;

public class TextViewSizeHolder extends CacheWrapper {
    public final AppCompatTextView textView;

    public TextViewSizeHolder(AppCompatTextView appCompatTextView) {
        super(14, appCompatTextView);
        this.textView = appCompatTextView;
    }

    @Override
    public final void setTextSizeValue(int i) {
        AppCompatTextView.al(this.textView, i);
    }

    @Override
    public final void setTextSizeUnit(int i) {
        AppCompatTextView.aI(this.textView, i);
    }
}
