/*
 * A TypeResolver, built with 0, whose isEmpty returns true only for PrecomputedText instances and
 * false for any other text, null included.
 */
package unnamed;

import android.text.PrecomputedText;

public final class PrecomputedTextStrategy extends TypeResolver {
    @Override
    public final boolean isEmpty(CharSequence text) {
        if (text instanceof PrecomputedText) {
            return true;
        }
        return false;
    }

    public PrecomputedTextStrategy() {
        super(0);
    }
}
