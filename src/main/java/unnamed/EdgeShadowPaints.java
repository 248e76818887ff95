/*
 * Holds shadow paints: a base paint with anti-alias and dither flags (5) cleared to transparent,
 * plus independent edge and corner copies of it.
 */
package unnamed;

import android.graphics.Paint;

public final class EdgeShadowPaints {
    public final Paint shadowPaint;
    public final Paint cornerShadowPaint;
    public final Paint edgeShadowPaint;

    {
        new Paint(4);
        Paint paint = new Paint(5);
        this.shadowPaint = paint;
        paint.setColor(0);
        this.edgeShadowPaint = new Paint(paint);
        this.cornerShadowPaint = new Paint(paint);
    }
}
