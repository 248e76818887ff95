/*
 * Holds a font as either a Typeface or a resource id; each constructor leaves the other field null
 * or 0.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontSpec {
    public final Typeface typeface;
    public final int fontResId;

    public FontSpec(int fontResId) {
        this.fontResId = fontResId;
        this.typeface = null;
    }

    public FontSpec(Typeface typeface) {
        this.typeface = typeface;
        this.fontResId = 0;
    }
}
