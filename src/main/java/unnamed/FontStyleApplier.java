/*
 * Bridges an asynchronous font load into a TextAppearance. On success it stores the typeface with
 * the appearance's style and passes it to the callback; on failure it passes only the failure
 * code. Both paths set fontLoaded.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontStyleApplier extends FontLoadCallback {

    public final TextAppearance target;
    public final TypefaceCallback callback;

    public FontStyleApplier(TextAppearance target, TypefaceCallback callback) {
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onFontRetrieved(Typeface typeface) {
        // Typeface.create applies the appearance's textStyle, such as bold or italic, on top of
        // the loaded family.
        target.typeface = Typeface.create(typeface, target.textStyle);
        target.fontLoaded = true;
        Typeface loadedTypeface = this.target.typeface;
        this.callback.applyTypeface(loadedTypeface, false);
    }

    @Override
    public final void onFontRetrievalFailed(int i) {
        target.fontLoaded = true;
        this.callback.setIndex(i);
    }
}
