/*
 * Draws a vertical grid whose top edge fades out once the list has scrolled away from its first
 * item. The setters and onSizeChanged rebuild a vertical gradient shader on fadePaint from
 * fadeTopOffsetPx and fadeHeightPx. dispatchDraw then uses that shader to erase the top band of
 * the children through an offscreen layer. The static fadingEnabled switch applies to every
 * instance at once; when it is off, drawing is only clipped below the offset.
 */
package com.drasatix.player.navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

public final class FadingTopGridView extends VerticalGridView {

    /**
     * Erases with DST_OUT: where the gradient is opaque the children are removed, and where it is
     * transparent they stay.
     */
    public final Paint fadePaint;
    /**
     * Writing these fields directly skips updateShader and invalidate; only the setters keep the
     * shader in step with them.
     */
    public float fadeHeightPx;
    public float fadeTopOffsetPx;

    // true = oberen Rand ausblenden (Fade über fadeHeightPx ab fadeTopOffsetPx).
    // false = kein Fade, gezeichnet wird nur unterhalb von fadeTopOffsetPx.
    public static volatile boolean fadingEnabled = true;
    /**
     * Opaque black with DST_OUT, so it wipes everything it covers; it is used for the band above
     * fadeTopOffsetPx.
     */
    public final Paint solidPaint;

    public FadingTopGridView(Context context) {
        // Both delegating constructors end in the three-argument one with defStyleAttr 0; here 6
        // has bit 2 set, so attrs would be dropped anyway.
        this(context, null, 6, 0);
    }

    public FadingTopGridView(Context context, AttributeSet attrs) {
        // 4 has bit 2 clear, so attrs is kept.
        this(context, attrs, 4, 0);
    }

    // Bit 2 in defStyleAttr: attrs wird nicht übernommen.
    public FadingTopGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, (defStyleAttr & 2) != 0 ? null : attrs, 0);
    }

    public FadingTopGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.fadePaint = new Paint();
        this.fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.solidPaint = new Paint();
        this.solidPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        this.solidPaint.setColor(-16777216);
    }

    public final float getFadeHeightPx() {
        return this.fadeHeightPx;
    }

    public final float getFadeTopOffsetPx() {
        return this.fadeTopOffsetPx;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShader();
    }

    public final void setFadeHeightPx(float value) {
        this.fadeHeightPx = value;
        updateShader();
        invalidate();
    }

    public final void setFadeTopOffsetPx(float value) {
        this.fadeTopOffsetPx = value;
        updateShader();
        invalidate();
    }

    public final void updateShader() {
        Shader shader;
        if (this.fadeHeightPx > 0.0f) {
            float top = this.fadeTopOffsetPx;
            // The gradient runs from opaque black at the offset to fully transparent at offset
            // plus height, and CLAMP holds the end colors outside that span. With offset 20 and
            // height 40, the erase strength falls from full at y 20 to none at y 60.
            shader = new LinearGradient(0.0f, top, 0.0f, top + this.fadeHeightPx, -16777216, 0, Shader.TileMode.CLAMP);
        } else {
            // There is no gradient when the height is zero or negative; dispatchDraw then never
            // reaches the code that uses fadePaint.
            shader = null;
        }
        this.fadePaint.setShader(shader);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        int save;
        float fadeHeight = this.fadeHeightPx;
        if (!fadingEnabled) {
            float top = this.fadeTopOffsetPx;
            save = canvas.save();
            canvas.clipRect(0.0f, top, getWidth(), getHeight());
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
            return;
        }
        if (fadeHeight <= 0.0f || this.fadeHeightPx <= 0.0f || getChildCount() == 0) {
            save = canvas.save();
            canvas.clipRect(0.0f, 0.0f, getWidth(), getHeight());
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
            return;
        }
        // Kein Fade, solange das erste Element noch ganz oben steht.
        View firstChild = getChildAt(0);
        // The 2 pixel tolerance keeps the fade off when the first item sits just above the top
        // padding.
        if (firstChild == null || (getChildAdapterPosition(firstChild) == 0 && firstChild.getTop() >= getPaddingTop() - 2)) {
            save = canvas.save();
            canvas.clipRect(0.0f, 0.0f, getWidth(), getHeight());
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
            return;
        }
        float width = getWidth();
        float height = getHeight();
        float topOffset = this.fadeTopOffsetPx;
        float fadeBottom = fadeHeight + topOffset;
        save = canvas.save();
        // Children are drawn twice, and this first pass draws everything below the fade band
        // directly onto the canvas.
        canvas.clipRect(0.0f, fadeBottom, width, height);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
        // The band from 0 to fadeBottom is then drawn into a separate layer, so the erasing paints
        // affect only these children and not whatever lies behind the view.
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, width, fadeBottom, null);
        canvas.clipRect(0.0f, 0.0f, width, fadeBottom);
        super.dispatchDraw(canvas);
        if (topOffset > 0.0f) {
            canvas.drawRect(0.0f, 0.0f, width, topOffset, this.solidPaint);
        }
        // Example: with offset 20 and height 40, rows 0 to 20 are wiped by solidPaint, half the
        // alpha remains at y 40, and from y 60 down the content is untouched; restoring the layer
        // composites the result.
        canvas.drawRect(0.0f, topOffset, width, fadeBottom, this.fadePaint);
        canvas.restoreToCount(saveLayer);
    }
}
