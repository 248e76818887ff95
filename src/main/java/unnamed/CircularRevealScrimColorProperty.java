/*
 * Exposes a circular-reveal widget's scrim color as an Android Property, so an animator can read
 * and write it through get and set, which cast the target to CircularRevealWidget and box the
 * color as an Integer.
 */
package unnamed;

import android.util.Property;
import com.google.android.material.circularreveal.CircularRevealWidget;

public final class CircularRevealScrimColorProperty extends Property {
    /**
     * Shared instance with value type Integer and name "circularRevealScrimColor"; a target that
     * is not a CircularRevealWidget fails with ClassCastException in get or set.
     */
    public static final CircularRevealScrimColorProperty scrimColorProperty = new CircularRevealScrimColorProperty(Integer.class, "circularRevealScrimColor");

    @Override // android.util.Property
    public Object get(Object object) {
        return ((CircularRevealWidget) object).getCircularRevealScrimColor();
    }

    @Override // android.util.Property
    public void set(Object object, Object obj) {
        ((CircularRevealWidget) object).setCircularRevealScrimColor((Integer) obj);
    }

    public CircularRevealScrimColorProperty(Class cls, String str) {
        super(cls, str);
    }
}
