/*
 * Tooltip drawable made of a material shape with an arrow on its bottom edge and centred text
 * drawn on top. getArrowOffset works out how far the body must shift sideways to stay within
 * anchorBounds. createEdgeTreatment turns that shift into an arrow position clamped to the
 * drawable's width, and onBoundsChange installs it when hasShapeUpdate is set. draw scales around
 * a pivot, shifts by the same offset, draws the shape and then the text. Intrinsic width comes
 * from the text width plus padding on both sides, and intrinsic height from the text size, each
 * raised to its minimum.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

public final class TooltipDrawable extends MaterialShape implements Stateful {

    public final Paint.FontMetrics fontMetrics;

    public CharSequence text;

    public final Context context;
    public final TextMeasurer textHelper;
    public final LayoutChangeHandler arrowHelper;
    public int padding;
    public int minWidth;
    public int minHeight;
    public int pointerOffset;

    public int arrowSize;
    public int arrowPadding;
    public boolean hasShapeUpdate;

    public final Rect anchorBounds;

    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float pivotYRatio = 0.5f;

    public float alpha = 1f;

    public TooltipDrawable(Context context, int pad) {
        super(context, null, 0, pad);

        this.fontMetrics = new Paint.FontMetrics();
        this.textHelper = new TextMeasurer(this);
        this.arrowHelper = new LayoutChangeHandler(3, this);
        this.anchorBounds = new Rect();
        this.context = context;

        TextPaint textPaint = textHelper.paint;
        textPaint.density = context.getResources().getDisplayMetrics().density;
        // With centre alignment the x passed to drawText marks the middle of the text, which is
        // why draw passes rect.centerX().
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final float getArrowOffset() {
        int offset;
        // Example: anchor right 100, bounds right 120, pointerOffset 0, arrowPadding 4 gives
        // 100-120-0-4 = -24, so the body shifts 24 pixels left; if neither edge check fires the
        // offset is 0.
        if (anchorBounds.right - getBounds().right - pointerOffset - arrowPadding < 0) {
            offset = anchorBounds.right - getBounds().right - pointerOffset - arrowPadding;
        } else if (anchorBounds.left - getBounds().left - pointerOffset + arrowPadding > 0) {
            offset = anchorBounds.left - getBounds().left - pointerOffset + arrowPadding;
        } else {
            offset = 0;
        }
        return offset;
    }

    public final EdgeTreatmentShape createEdgeTreatment() {
        // The arrow is placed opposite to the body's shift: with offset -24 it sits 24 pixels
        // right of the centre, over the same spot as before.
        float clampedArrowPos = -getArrowOffset();
        // Restrict the arrow position to the edges of the drawable.
        float maxArrowPos = (float) (getBounds().width() - Math.sqrt(2.0) * arrowSize) / 2.0f;
        // "Clamp" the arrow position to the drawing bounds.
        clampedArrowPos = Math.max(clampedArrowPos, -maxArrowPos);
        clampedArrowPos = Math.min(clampedArrowPos, maxArrowPos);

        return new EdgeTreatmentShape(new ArrowEdgeTreatment(arrowSize), clampedArrowPos);
    }

    @Override
    public final void draw(Canvas canvas) {
        // Save and restore confine the scale and translate to this draw call.
        canvas.save();

        float offsetX = getArrowOffset();
        // Moves the drawing up by (√2 − 1) × arrowSize, for example about 4.14 pixels when
        // arrowSize is 10.
        float offsetY = (float) -((Math.sqrt(2.0) * arrowSize) - arrowSize);

        // The pivot is centred horizontally and sits at pivotYRatio of the height vertically,
        // which is the middle by default.
        canvas.scale(
                scaleX,
                scaleY,
                getBounds().left + getBounds().width() * 0.5f,
                getBounds().top + getBounds().height() * pivotYRatio);
        canvas.translate(offsetX, offsetY);

        super.draw(canvas);

        if (text != null) {
            Rect rect = getBounds();
            textHelper.paint.getFontMetrics(fontMetrics);
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyphs:
            // ascent -20 and descent 5 put the baseline 7.5 below centerY.
            int centerY = (int) (rect.centerY() - (fontMetrics.descent + fontMetrics.ascent) / 2.0f);
            TextMeasurer helper = textHelper;

            if (helper.appearance != null) {
                helper.paint.drawableState = getState();
                helper.appearance.updateDrawState(
                        context, helper.paint, helper.callback);
                // Alpha is applied after updateDrawState so the appearance cannot override it; 1.0
                // maps to 255.
                helper.paint.setAlpha((int) (alpha * 255));
            }

            canvas.drawText(
                    text, 0, text.length(), rect.centerX(), centerY, helper.paint);
        }

        canvas.restore();
    }

    @Override
    public final int getIntrinsicWidth() {
        float width =
                text == null
                        ? 0
                        : textHelper.getWidth(text.toString());
        // Example: padding 8, text width 50, minWidth 40 gives max(66, 40) = 66.
        return (int) Math.max(padding * 2 + width, minWidth);
    }

    @Override
    public final int getIntrinsicHeight() {
        // Height depends on the text size alone, with no padding added.
        float textHeight = textHelper.paint.getTextSize();

        return (int) Math.max(textHeight, minHeight);
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        // The superclass call comes first so that createEdgeTreatment reads the new bounds.
        super.onBoundsChange(bounds);

        if (hasShapeUpdate) {
            ShapeAppearanceModel.Builder shapeAppearanceModelBuilder = drawableState.shapeAppearanceModel
                    .toBuilder();

            shapeAppearanceModelBuilder.bottomEdge = createEdgeTreatment();

            setShapeAppearanceModel(shapeAppearanceModelBuilder.copyState());
        }
    }
}
