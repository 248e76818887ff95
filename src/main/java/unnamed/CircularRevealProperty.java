/*
 * Exposes a circular-reveal widget's reveal info as an animatable Property: get and set cast the
 * target to CircularRevealWidget and read or write its RevealInfo.
 */
package unnamed;

import android.util.Property;
import com.google.android.material.circularreveal.CircularRevealWidget;
import com.google.android.material.circularreveal.CircularRevealWidget.RevealInfo;

public final class CircularRevealProperty extends Property {
  /**
   * Shared instance typed to RevealInfo and named "circularReveal".
   */
  public static final CircularRevealProperty CIRCULAR_REVEAL = new CircularRevealProperty(RevealInfo.class, "circularReveal");

  public CircularRevealProperty(Class type, String name) {
    super(type, name);
  }

  @Override
  public final Object get(Object object) {
    return ((CircularRevealWidget) object).getRevealInfo();
  }

  @Override
  public final void set(Object object, Object value) {
    ((CircularRevealWidget) object).setRevealInfo((RevealInfo) value);
  }
}
