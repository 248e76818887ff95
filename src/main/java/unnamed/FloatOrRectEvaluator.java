package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;
import android.graphics.Rect;

/**
 * Kind 0 interpolates floats and kind 1 interpolates rects.
 */
public final class FloatOrRectEvaluator implements TypeEvaluator {

  public final int kind;
  public Object scratch;

  public FloatOrRectEvaluator() {
    this.kind = 0;
    this.scratch = new FloatEvaluator();
  }

  public FloatOrRectEvaluator(Rect rect) {
    this.kind = 1;
    this.scratch = rect;
  }

  @Override // android.animation.TypeEvaluator
  public final Object evaluate(float f, Object obj, Object obj2) {
    switch (this.kind) {
      case 0:
        final Float f1 = (Float) obj;
        final Float f2 = (Float) obj2;
        final float value = ((FloatEvaluator) this.scratch).evaluate(f, f1, f2);
        // Values below 0.1 snap to zero
        return value < 0.1f ? 0.0f : value;
      default:
        // Each edge moves independently and is truncated toward zero. For example, left going from
        // 0 to 10 at f 0.55 gives 5.
        Rect rect = (Rect) obj;
        Rect rect2 = (Rect) obj2;
        int i = rect.left;
        int i2 = rect.top;
        int i3 = rect.right;
        int i4 = rect.bottom;
        int i5 = rect2.left;
        int i6 = rect2.top;
        int i7 = rect2.right;
        int i8 = rect2.bottom;
        ((Rect) this.scratch).set(i + ((int) ((i5 - i) * f)), i2 + ((int) ((i6 - i2) * f)), i3 + ((int) ((i7 - i3) * f)), i4 + ((int) ((i8 - i4) * f)));
        // The same scratch Rect is returned by every call and overwritten by the next, so callers
        // must copy it to keep a value.
        return (Rect) this.scratch;
    }
  }
}
