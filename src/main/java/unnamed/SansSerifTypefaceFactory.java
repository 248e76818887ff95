/*
 * Font loader that builds typefaces from font families through Typeface's non-public
 * createFromFamiliesWithDefault, using "sans-serif" as the fallback family. The base class calls
 * obtainCreateFromFamiliesWithDefaultMethod to look up that method, and
 * createFromFamiliesWithDefault then calls it reflectively with the family wrapped in an array.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SansSerifTypefaceFactory extends androidx.core.graphics.TypefaceCompatApi26Impl {
    @Override
    public final Typeface createFromFamiliesWithDefault(Object obj) {
        try {
            // Einelementiges Array mit der übergebenen Familie
            Object families = Array.newInstance(mFontFamily, 1);
            Array.set(families, 0, obj);
            // A weight and italic of -1 let the font's own tables decide them.
            return (Typeface) mCreateFromFamiliesWithDefault.invoke(null, families, "sans-serif", -1, -1);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // Reflection failures become unchecked, so they reach the caller as RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final Method obtainCreateFromFamiliesWithDefaultMethod(Class cls) throws NoSuchMethodException {
        // The array-type parameter is obtained from a zero-filled one-element array of the family
        // class, which matches the signature invoked above.
        Method declaredMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", Array.newInstance(cls, 1).getClass(), String.class, Integer.TYPE, Integer.TYPE);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }
}
