/*
 * Interpolates animation values in one of two modes chosen by the constructor: floats through a
 * FloatEvaluator, with small results snapped to zero, or Rects edge by edge into a caller-supplied
 * Rect.
 */
package unnamed;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class FloatOrRectEvaluator implements TypeEvaluator {

  public final int kind;
  /**
   * Holds the FloatEvaluator in float mode or the output Rect in rect mode.
   */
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
  public final Object evaluate(float fraction, Object startValue, Object endValue) {
    switch (this.kind) {
      case 0:
        final Float start = (Float) startValue;
        final Float end = (Float) endValue;
        final float value = ((FloatEvaluator) this.scratch).evaluate(fraction, start, end);
        // Values below 0.1 snap to zero
        return value < 0.1f ? 0.0f : value;
      default:
        // Each edge moves independently and is truncated toward zero. For example, left going from
        // 0 to 10 at fraction 0.55 gives 5.
        Rect startRect = (Rect) startValue;
        Rect endRect = (Rect) endValue;
        int startLeft = startRect.left;
        int startTop = startRect.top;
        int startRight = startRect.right;
        int startBottom = startRect.bottom;
        int endLeft = endRect.left;
        int endTop = endRect.top;
        int endRight = endRect.right;
        int endBottom = endRect.bottom;
        ((Rect) this.scratch).set(startLeft + ((int) ((endLeft - startLeft) * fraction)), startTop + ((int) ((endTop - startTop) * fraction)), startRight + ((int) ((endRight - startRight) * fraction)), startBottom + ((int) ((endBottom - startBottom) * fraction)));
        // The same scratch Rect is returned on every call, so a caller that keeps one frame's
        // value must copy it before the next evaluate. Shrinking edges also truncate toward zero:
        // 10 to 0 at 0.55 gives 10 + (int) -5.5 = 5.
        return this.scratch;
    }
  }
}
