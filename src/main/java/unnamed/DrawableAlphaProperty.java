/*
 * Exposes a Drawable's alpha as an Integer-typed android.util.Property, so property-based
 * animators can read and write it through the shared DRAWABLE_ALPHA instance.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public final class DrawableAlphaProperty extends Property {
    public static final DrawableAlphaProperty DRAWABLE_ALPHA;

    static {
        DrawableAlphaProperty drawableAlphaProperty = new DrawableAlphaProperty(Integer.class, "drawableAlphaCompat");
        new WeakHashMap();
        DRAWABLE_ALPHA = drawableAlphaProperty;
    }

    public DrawableAlphaProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public final Object get(Object obj) {
        return Integer.valueOf(((Drawable) obj).getAlpha());
    }

    @Override
    public final void set(Object obj, Object value) {
        // A null value throws NullPointerException when it is unboxed, and the target must be a
        // Drawable or the cast fails.
        Integer value2 = (Integer) value;
        ((Drawable) obj).setAlpha(value2.intValue());
    }
}
