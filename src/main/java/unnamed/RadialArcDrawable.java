/*
 * Draws the soft shadow of an arc or pie wedge described by an ArcShape, using a radial gradient
 * that fades across a band of shadowSize pixels. It writes the colors and stop positions into
 * static arrays owned by ShadowPaints, and uses that object's path and paints as scratch. With a
 * negative sweep the shadow runs inward from the arc's edge. Otherwise the bounds are enlarged by
 * shadowSize and the wedge itself is clipped out, so only the ring outside it is painted.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public final class RadialArcDrawable extends MatrixTransform {
    public final ArcShape state;

    public RadialArcDrawable(ArcShape arcShape) {
        this.state = arcShape;
    }

    @Override
    public final void draw(Matrix matrix, ShadowPaints shadowPaints, int shadowSize, Canvas canvas) {
        float startAngle = this.state.startAngle;
        float sweepAngle = this.state.sweepAngle;
        RectF rectF = new RectF(this.state.left, this.state.top, this.state.right, this.state.bottom);
        boolean negativeSweep = sweepAngle < 0.0f;
        Path path = shadowPaints.path;
        // The shared arrays are overwritten in place before each gradient is built. The gradient
        // reads them when it is created, so one draw's values do not carry into the next.
        int[] colors = ShadowPaints.KEY_SHADOW_COLORS;
        if (negativeSweep) {
            colors[0] = 0;
            colors[1] = shadowPaints.colorLow;
            colors[2] = shadowPaints.colorMid;
            colors[3] = shadowPaints.colorHigh;
        } else {
            // Outward shadow: the arc itself is cut out so only the ring around it is painted
            path.rewind();
            path.moveTo(rectF.centerX(), rectF.centerY());
            path.arcTo(rectF, startAngle, sweepAngle);
            path.close();
            rectF.inset(-shadowSize, -shadowSize);
            colors[0] = 0;
            colors[1] = shadowPaints.colorHigh;
            colors[2] = shadowPaints.colorMid;
            colors[3] = shadowPaints.colorLow;
        }
        // Half the width is the gradient radius. An empty or inverted rectangle draws nothing.
        float width = rectF.width() / 2.0f;
        if (width <= 0.0f) {
            return;
        }
        // For a radius of 50 and shadowSize 10, innerStop is 0.8 and the middle stop is 0.9, so
        // the gradient changes only over the outer fifth of the radius.
        float innerStop = 1.0f - (shadowSize / width);
        float[] positions = ShadowPaints.KEY_SHADOW_POSITIONS;
        positions[1] = innerStop;
        positions[2] = innerStop + ((1.0f - innerStop) / 2.0f);

        RadialGradient radialGradient = new RadialGradient(rectF.centerX(), rectF.centerY(), width, colors, positions, Shader.TileMode.CLAMP);
        Paint paint = shadowPaints.fillPaint;
        paint.setShader(radialGradient);
        canvas.save();
        canvas.concat(matrix);
        // The gradient is circular, so the vertical scale by height/width stretches it to fit an
        // elliptical arc.
        canvas.scale(1.0f, rectF.height() / rectF.width());
        if (!negativeSweep) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, shadowPaints.transparentPaint);
        }
        // useCenter true draws the full wedge from the center. In the outward case the earlier
        // clip removes its inner part.
        canvas.drawArc(rectF, startAngle, sweepAngle, true, paint);
        canvas.restore();
    }
}
