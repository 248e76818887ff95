/*
 * Holds the paint settings of one path. The fill and stroke colors live in two ThemedResource
 * holders, and everything else in plain fields with getters and setters. isStateful reports
 * whether either color comes from a state list, and onStateChange re-resolves such colors for a
 * drawable state array.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;

public final class PathProperties extends RoomCallbackBase {
    public float fillAlpha;
    /**
     * Holder for the fill color; its color field is what getFillColor returns and setFillColor
     * overwrites.
     */
    public ThemedResource fillState;
    public Paint.Cap strokeLineCap;
    public Paint.Join strokeLineJoin;
    public float strokeMiterLimit;
    public float strokeAlpha;
    public ThemedResource strokeState;
    public float strokeWidth;
    public float trimPathEnd;
    public float trimPathOffset;
    public float trimPathStart;

    @Override // unnamed.RoomCallbackBase
    public final boolean isStateful() {
        // Neither constructor here assigns fillState or strokeState, so both must be set before
        // this method or onStateChange runs.
        return this.fillState.isStateful() || this.strokeState.isStateful();
    }

    public PathProperties() {
    }

    public float getFillAlpha() {
        return this.fillAlpha;
    }

    public int getFillColor() {
        return this.fillState.color;
    }

    public float getStrokeAlpha() {
        return this.strokeAlpha;
    }

    public int getStrokeColor() {
        return this.strokeState.color;
    }

    public float getStrokeWidth() {
        return this.strokeWidth;
    }

    public float getTrimPathEnd() {
        return this.trimPathEnd;
    }

    public float getTrimPathOffset() {
        return this.trimPathOffset;
    }

    public float getTrimPathStart() {
        return this.trimPathStart;
    }

    public void setFillAlpha(float fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setFillColor(int fillColor) {
        this.fillState.color = fillColor;
    }

    public void setStrokeAlpha(float strokeAlpha) {
        this.strokeAlpha = strokeAlpha;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeState.color = strokeColor;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setTrimPathEnd(float trimPathEnd) {
        this.trimPathEnd = trimPathEnd;
    }

    public void setTrimPathOffset(float trimPathOffset) {
        this.trimPathOffset = trimPathOffset;
    }

    public void setTrimPathStart(float trimPathStart) {
        this.trimPathStart = trimPathStart;
    }

    public PathProperties(RoomCallbackBase base) {
        super(base);
    }

    @Override // unnamed.RoomCallbackBase
    public final boolean onStateChange(int[] iArr) {
        ThemedResource fill = this.fillState;
        boolean fillChanged = false;
        if (fill.isStateful()) {
            ColorStateList fillColors = (ColorStateList) fill.colorStateList;
            // When no entry matches the states, getColorForState falls back to the list's default
            // color. If pressed maps to red, a pressed state array sets fill.color to red, and it
            // counts as a change only if the color was not red already.
            int colorForState = fillColors.getColorForState(iArr, fillColors.getDefaultColor());
            if (colorForState != fill.color) {
                fill.color = colorForState;
                fillChanged = true;
            }
        }
        ThemedResource stroke = this.strokeState;
        boolean strokeChanged = false;
        // The stroke color is resolved the same way, independently of the fill.
        if (stroke.isStateful()) {
            ColorStateList strokeColors = (ColorStateList) stroke.colorStateList;
            int colorForState = strokeColors.getColorForState(iArr, strokeColors.getDefaultColor());
            if (colorForState != stroke.color) {
                stroke.color = colorForState;
                strokeChanged = true;
            }
        }
        // A non-short-circuit OR of two flags already computed; it is true when at least one
        // resolved color changed.
        return fillChanged | strokeChanged;
    }
}
