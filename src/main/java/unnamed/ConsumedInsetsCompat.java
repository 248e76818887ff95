/*
 * Creates platform WindowInsets for an insets builder, either copied from an existing InsetsCompat
 * or made fresh as an empty value through reflection. Per-side values and the system inset are
 * gathered in the builder, while consumeSystemWindowInsets rewrites the held platform insets
 * directly. build() applies pending state, wraps the platform insets and then pushes the side
 * array and system inset into the wrapper's implementation, so all setters must run before
 * build(). If every reflective route fails, the platform insets stay null and consuming has no
 * effect.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class ConsumedInsetsCompat extends InsetsBuilder {
    /**
     * Reflection results are cached in static fields, and each paired flag records that a lookup
     * was tried, so a failed lookup leaves null and is never repeated.
     */
    public static Constructor rectConstructor = null;
    public static boolean constructorLookedUp = false;
    public static Field consumedField = null;
    public static boolean consumedFieldLookedUp = false;

    public Insets2 systemInsets;
    public WindowInsets platformInsets;

    public ConsumedInsetsCompat() {
        this.platformInsets = createConsumedWindowInsets();
    }

    public ConsumedInsetsCompat(InsetsCompat compat) {
        super(compat);
        // Starts from the source's own platform insets instead of an empty value.
        this.platformInsets = compat.toWindowInsets();
    }

    private static WindowInsets createConsumedWindowInsets() {
        if (!consumedFieldLookedUp) {
            try {
                // Reads the non-public CONSUMED constant; a missing field leaves consumedField
                // null and falls through to the Rect constructor route.
                consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
            } catch (ReflectiveOperationException unused) {
            }
            consumedFieldLookedUp = true;
        }
        Field consumedField2 = consumedField;
        if (consumedField2 != null) {
            try {
                WindowInsets windowInsets = (WindowInsets) consumedField2.get(null);
                if (windowInsets != null) {
                    // Hands out a copy, so this builder never holds the shared static instance
                    // itself.
                    return new WindowInsets(windowInsets);
                }
            } catch (ReflectiveOperationException unused2) {
            }
        }
        if (!constructorLookedUp) {
            try {
                Class[] clsArr = new Class[1];
                clsArr[0] = Rect.class;
                rectConstructor = WindowInsets.class.getConstructor(clsArr);
            } catch (ReflectiveOperationException unused3) {
            }
            constructorLookedUp = true;
        }
        Constructor constructor = rectConstructor;
        if (constructor != null) {
            try {
                // An empty Rect is zero on every edge; any reflective failure here yields null.
                return (WindowInsets) constructor.newInstance(new Rect());
            } catch (ReflectiveOperationException unused4) {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public void consumeSystemWindowInsets(Insets2 insets) {
        WindowInsets windowInsets = this.platformInsets;
        // With null platform insets the call does nothing and the builder keeps null.
        if (windowInsets != null) {
            this.platformInsets = windowInsets.replaceSystemWindowInsets(insets.left, insets.top, insets.right, insets.bottom);
        }
    }

    @Override
    public InsetsCompat build() {
        applyPending();
        // The view argument is null; systemInsets stays null unless setSystemInsets was called
        // first.
        InsetsCompat insetsCompat = InsetsCompat.applyToView(null, this.platformInsets);
        Insets2[] insetsArr = this.insetsBySide;
        InsetsSides impl = insetsCompat.impl;
        impl.setSideInsets(insetsArr);
        impl.setSystemInset(this.systemInsets);
        return insetsCompat;
    }

    @Override
    public void setSystemInsets(Insets2 insets) {
        this.systemInsets = insets;
    }
}
