/*
 * Draws a solid rounded rectangle whose fill follows a ColorStateList, with an optional PorterDuff
 * tint filter. onBoundsChange calls updateBounds to refresh two rectangles: the float rect drawn
 * by draw and the integer rect used for the outline. Both are shrunk by shadow offsets from
 * ShadowDrawable when insetEnabled is set. State changes re-resolve the fill color and rebuild the
 * tint filter.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class RoundRectDrawable extends Drawable {
    /**
     * Integer copy of the drawn area for getOutline; it matches bounds unless insetEnabled shrinks
     * both.
     */
    public final Rect insetBounds;
    public float cornerRadius;
    public final Paint paint;
    public ColorStateList fillColor;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public PorterDuffColorFilter tintFilter;
    /**
     * Passed with cornerRadius and useCompatPadding to the ShadowDrawable offset functions. It is
     * only read when insetEnabled is true.
     */
    public float radius;
    public final RectF bounds;
    public boolean insetEnabled = false;
    public boolean useCompatPadding = true;

    public RoundRectDrawable(ColorStateList fillColor, float cornerRadius) {
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.cornerRadius = cornerRadius;
        // Flags 5 enable anti-aliasing and dithering on the fill paint.
        this.paint = new Paint(5);
        if (fillColor == null) {
            // A null fill becomes color 0, which is fully transparent, so the later
            // getColorForState calls never see null.
            fillColor = ColorStateList.valueOf(0);
        }
        this.fillColor = fillColor;
        this.paint.setColor(fillColor.getColorForState(getState(), this.fillColor.getDefaultColor()));
        this.bounds = new RectF();
        this.insetBounds = new Rect();
    }

    public final PorterDuffColorFilter createTintFilter(ColorStateList tintList, PorterDuff.Mode tintMode) {
        if (tintList == null || tintMode == null) {
            return null;
        }
        // A state with no matching entry in the tint list resolves to 0, giving a transparent tint
        // color.
        int color = tintList.getColorForState(getState(), 0);
        return new PorterDuffColorFilter(color, tintMode);
    }

    @Override
    public final void draw(Canvas canvas) {
        boolean needsClearPaintFilter;
        Paint paint = this.paint;
        // The tint is applied only while no filter is already on the paint, so a filter from
        // setColorFilter wins over the tint. Removing the tint after drawing keeps that slot
        // empty, so the next draw sees a changed or cleared tintFilter.
        if (this.tintFilter == null || paint.getColorFilter() != null) {
            needsClearPaintFilter = false;
        } else {
            paint.setColorFilter(this.tintFilter);
            needsClearPaintFilter = true;
        }
        RectF boundsCopy = this.bounds;
        float radius = this.cornerRadius;
        canvas.drawRoundRect(boundsCopy, radius, radius, paint);
        if (needsClearPaintFilter) {
            paint.setColorFilter(null);
        }
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT, which suits the transparent corners outside the rounded
        // shape.
        return -3;
    }

    @Override
    public final void getOutline(Outline outline) {
        outline.setRoundRect(this.insetBounds, this.cornerRadius);
    }

    @Override
    public final boolean isStateful() {
        ColorStateList tintList = this.tintList;
        if (tintList == null || !tintList.isStateful()) {
            ColorStateList fillColor = this.fillColor;
            // The drawable reacts to state when the tint list, the fill list or the base class is
            // stateful.
            if ((fillColor == null || !fillColor.isStateful()) && !super.isStateful()) {
                return false;
            }
        }
        return true;
    }

    public final void updateBounds(Rect rect) {
        // A null argument reuses the drawable's current bounds, so callers can refresh after
        // changing the inset settings.
        if (rect == null) {
            rect = getBounds();
        }
        RectF boundsCopy = this.bounds;
        boundsCopy.set(rect.left, rect.top, rect.right, rect.bottom);
        Rect insetBounds = this.insetBounds;
        insetBounds.set(rect);
        if (this.insetEnabled) {
            float shadowOffset = ShadowDrawable.scaledShadowOffset(this.radius, this.cornerRadius, this.useCompatPadding);
            float shadowOffset2 = ShadowDrawable.shadowOffset(this.radius, this.cornerRadius, this.useCompatPadding);
            float insetAmount = shadowOffset2;
            // The horizontal inset uses shadowOffset and the vertical inset uses
            // scaledShadowOffset, each rounded up. For example, offsets 2.3 and 3.1 turn bounds
            // (0,0,100,50) into (3,4,97,46).
            int inX = (int) Math.ceil(insetAmount);
            int inY = (int) Math.ceil(shadowOffset);
            insetBounds.inset(inX, inY);
            boundsCopy.set(insetBounds);
        }
    }

    @Override
    public final void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        updateBounds(rect);
    }

    @Override
    public final boolean onStateChange(int[] state) {
        PorterDuff.Mode tint;
        ColorStateList fillColor = this.fillColor;
        int newColor = fillColor.getColorForState(state, fillColor.getDefaultColor());
        Paint paint = this.paint;
        boolean changed = newColor != paint.getColor();
        if (changed) {
            paint.setColor(newColor);
        }
        ColorStateList tint2 = this.tintList;
        // With an active tint, the filter is rebuilt for the new state and true is returned even
        // when the fill color is unchanged. Otherwise the return value reports only whether the
        // fill color changed.
        if (tint2 != null && (tint = this.tintMode) != null) {
            this.tintFilter = createTintFilter(tint2, tint);
            return true;
        }
        return changed;
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final void setTintList(ColorStateList tint) {
        this.tintList = tint;
        // Setting either the tint list or the tint mode to null makes createTintFilter return
        // null, which removes tinting on the next draw.
        this.tintFilter = createTintFilter(tint, this.tintMode);
        invalidateSelf();
    }

    @Override
    public final void setTintMode(PorterDuff.Mode mode) {
        this.tintMode = mode;
        this.tintFilter = createTintFilter(this.tintList, mode);
        invalidateSelf();
    }
}
