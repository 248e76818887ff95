/*
 * Wraps an Android LocaleList so that equality, hash code and string form all come straight from
 * the wrapped list.
 */
package unnamed;

import android.os.LocaleList;

public final class LocaleWrapper {
    public final LocaleList locales;

    public LocaleWrapper(LocaleList locales) {
        this.locales = locales;
    }

    @Override
    public final boolean equals(Object other) {
        LocaleList loc = ((LocaleWrapper)other).locales;
        return locales.equals(loc);
    }

    @Override
    public final int hashCode() {
        return locales.hashCode();
    }

    @Override
    public final String toString() {
        return locales.toString();
    }
}
