package com.drasatix.player.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

public final class SkeletonOverlay$SkeletonView extends View {
    public float shimmerProgress;
    public LinearGradient shimmerShader;
    public final Paint blockPaint;
    public final Paint shimmerPaint;
    public final Matrix shaderMatrix;
    public final RectF blockRect;

    public SkeletonOverlay$SkeletonView(Context ctx) {
        super(ctx);
        blockPaint = (new Paint(Paint.ANTI_ALIAS_FLAG));
        {
            // Translucent white placeholder blocks; the shimmer is drawn only
            // on top of them (SRC_ATOP).
            Paint _p = blockPaint;
            _p.setColor(
                Color.argb(20, 255, 255, 255)
            );
        }
        shimmerPaint = (new Paint(Paint.ANTI_ALIAS_FLAG));
        {
            shimmerPaint.setXfermode(
                new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
            );
        }
        shaderMatrix = (new Matrix());
        blockRect = (new RectF());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = (float) getWidth();
        float h = (float) getHeight();
        if (w <= 0f || h <= 0f) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float padding = density * 10.0f;
        float rowHeight = density * 46.0f;
        float photoSize = density * 58.0f;
        float corner = density * 9.0f;
        // The shimmer's SRC_ATOP needs an offscreen layer holding only the blocks. Without it, the
        // shimmer would also tint whatever the parent drew under this view.
        int saveCount = canvas.saveLayer(0f, 0f, w, h, null);
        float top = padding;
        // Add rows until the next one would cross the bottom padding
        while (true) {
            // Rows advance by rowHeight + padding. At density 2 that is 92 + 20 = 112 px, so a 480
            // px tall view fits 4 rows (the last bottom is 448 ≤ 460).
            float bottom = top + rowHeight;
            if (!(bottom <= h - padding)) {
                break;
            }
            RectF rect = blockRect;
            // Photo block
            rect.set(padding, top, padding + photoSize, bottom);
            Paint paint = blockPaint;
            canvas.drawRoundRect(rect, corner, corner, paint);
            // Two text lines to the right of the photo
            float textLeft = 2 * padding + photoSize;
            rect.set(textLeft, 0.16f * rowHeight + top, w - padding, 0.46f * rowHeight + top);
            float lineCorner = 0.6f * corner;
            canvas.drawRoundRect(rect, lineCorner, lineCorner, paint);
            rect.set(textLeft, 0.58f * rowHeight + top, 0.68f * w, 0.84f * rowHeight + top);
            canvas.drawRoundRect(rect, lineCorner, lineCorner, paint);
            top += rowHeight + padding;
        }
        // This stays null until the first size change with a positive width. Until then, only the
        // static blocks are drawn.
        Shader shader = shimmerShader;
        if (shader != null) {
            // The band is 0.35w wide. Progress 0 puts it at −0.35w..0, fully off the left edge,
            // and progress 1 puts it at 1.35w..1.7w, fully off the right edge.
            Matrix matrix = shaderMatrix;
            // Sweep the band from just left of the view to past its right edge
            matrix.setTranslate(1.7f * w * shimmerProgress - 0.35f * w, 0f);
            shader.setLocalMatrix(matrix);
            canvas.drawRect(0f, 0f, w, h, shimmerPaint);
        }
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // A zero width keeps the previous shader, because a gradient with zero length would be
        // degenerate.
        if (w <= 0) {
            return;
        }
        // Gradient is a fixed 35 % wide sweep band — the Matrix scrolls it.
        // Positioning happens entirely in the Matrix set in onDraw().
        // Transparent edges fade into the base blockPaint; the brighter centre
        // is the moving highlight.
        LinearGradient gradient = shimmerShader = (new LinearGradient(
            0f,
            0f,
            (float) w * 0.35f,
            0f,
            new int[] { 0x00FFFFFF, 0x2EFFFFFF, 0x00FFFFFF },
            new float[] { 0f, 0.5f, 1f },
            Shader.TileMode.CLAMP
        ));
        // With CLAMP, pixels outside the band take the transparent end colours, so only the band
        // itself brightens the blocks.
        shimmerPaint.setShader(gradient);
    }
}
