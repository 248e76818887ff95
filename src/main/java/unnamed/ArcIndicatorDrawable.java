package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/** Draws circular progress indicators. */
public final class ArcIndicatorDrawable extends ScrollbarRenderer {
    /** The radius of the circle of the center of the track. */
    public float radius;

    /** Whether to round the ends of the track. */
    public boolean roundCap;

    /** The width of the track. */
    public float strokeWidth;

    /** Fraction of the full sweep that segments are scaled to; 1 draws them whole. */
    public float progress;

    /** The corner radius of the track. */
    public float cornerRadius;

    public ArcIndicatorDrawable(IndicatorStyle spec) {
        super(spec);
    }

    public int getDiameter() {
        ArcIndicatorStyle circularIndicatorSpec = (ArcIndicatorStyle) super.renderer;
        // Size plus an inset on each side, e.g. 40 + 2 × 4 = 48.
        return circularIndicatorSpec.indicatorSize + (circularIndicatorSpec.indicatorInset * 2);
    }

    @Override
    public int getTrackLength() {
        return getDiameter();
    }

    @Override
    public int getThumbLength() {
        return getDiameter();
    }

    @Override
    public void drawDivider(Canvas canvas, Paint paint, int seg, int thickness) {
        // Nothing to draw.
    }

    @Override
    public void drawTrack(
            Canvas canvas, Paint paint, float start, float end, int color, int widthLabeled, int stop) {
        // The track uses the same gap at both ends.
        drawArcSegment(
                canvas,
                paint,
                start,
                end,
                DialogUtils.applyAlpha(color, widthLabeled),
                stop,
                stop);
    }

    @Override
    public void drawThumb(
            Canvas canvas, Rect rect, float fraction, boolean first, boolean last) {
        // Scale from the nominal diameter to the rect, e.g. a 96 px wide rect with diameter 48
        // gives 2.
        float textOriginX = (float) rect.width() / getDiameter();
        float textOriginY = (float) rect.height() / getDiameter();

        ArcIndicatorStyle spec = (ArcIndicatorStyle) renderer;
        float horizontalInset = (spec.indicatorSize / 2f) + spec.indicatorInset;

        // Moves the origin to the circle centre. Rotating by -90 then puts angle 0 at the top.
        canvas.translate(rect.left + horizontalInset * textOriginX, rect.top + horizontalInset * textOriginY);
        canvas.rotate(-90.0F);
        canvas.scale(textOriginX, textOriginY);
        // A non-zero direction mirrors the drawing, which reverses the sweep.
        if (spec.indicatorDirection != 0) {
            // reflect along X axis
            canvas.scale(1, -1);
        }

        canvas.clipRect(-horizontalInset, -horizontalInset, horizontalInset, horizontalInset);
        // Round stroke caps are used only when the corner radius reaches half the thickness.
        // Otherwise drawArcSegment adds separate rounded ends.
        roundCap = (spec.trackThickness / 2) <= spec.trackCornerRadius;
        strokeWidth = spec.trackThickness * fraction;
        cornerRadius = Math.min(spec.trackThickness / 2, spec.trackCornerRadius) * fraction;
        // Radius to the middle of the track, e.g. size 40 and thickness 4 give 18.
        radius = (spec.indicatorSize - spec.trackThickness) / 2f;

        boolean isWave = first || last;
        if (isWave && ((first && spec.showBehavior == 2) || (last && spec.hideBehavior == 1))) {
            // Move the track outwards by half of the missing thickness.
            radius += (1 - fraction) * spec.trackThickness / 2;
        } else if (isWave && ((first && spec.showBehavior == 1) || (last && spec.hideBehavior == 2))) {
            // Move the track inwards by half of the missing thickness.
            radius -= (1 - fraction) * spec.trackThickness / 2;
        }

        // Progress drops below 1 only on the last step with hideBehavior 3. Every other case draws
        // at full size.
        this.progress =
                last && spec.hideBehavior == 3
                        ? fraction
                        : 1f;
    }

    @Override
    public void drawLabel(
            Canvas canvas,
            Paint paint,
            ScrollParams params,
            int color) {
        int drawColor;
        float startFraction;
        float endFraction;

        drawColor = DialogUtils.applyAlpha(params.easingType, color);
        startFraction = params.scaleStart;
        endFraction = params.scaleEnd;
        drawArcSegment(
                canvas,
                paint,
                startFraction,
                endFraction,
                drawColor,
                params.frameCount,
                params.frameCount);
    }

    /**
     * Draw a single bar with the paint.
     *
     * @param canvas the canvas to draw on.
     * @param paint the paint to draw with.
     * @param startFraction the start fraction of the bar.
     * @param endFraction the end fraction of the bar.
     * @param color the color to draw.
     * @param startGap The gap before the start of the segment.
     * @param endGap The gap after the end of the segment.
     */
    public void drawArcSegment(
            Canvas canvas,
            Paint paint,
            float startFraction,
            float endFraction,
            int color,
            int startGap,
            int endGap) {
        float deltaFraction;
        // Sweep length, wrapping past 1 back to 0.
        if (endFraction >= startFraction) {
            deltaFraction = endFraction - startFraction;
        } else {
            // e.g. start 0.9 and end 0.1 give 0.2.
            deltaFraction = endFraction + 1 - startFraction;
        }

        float scaleStart = (startFraction % 1);
        // Splitting happens only while shrinking. E.g. start 0.9 with sweep 0.2 is drawn as 0.9–1,
        // then 1–1.1, which the recursive call reads as start 0 with sweep 0.1.
        if (progress < 1f && (scaleStart + deltaFraction > 1)) {
            // Break into two drawings, one for each part.
            drawArcSegment(canvas, paint, scaleStart, 1f, color, startGap, 0);
            drawArcSegment(canvas, paint, 1f, scaleStart + deltaFraction, color, 0, endGap);
            return;
        }

        // The angle, in degrees, that a rounded corner occupies at this radius, e.g. cornerRadius
        // 2 at radius 18 gives about 6.4°.
        float cornerEffect = (float) Math.toDegrees(cornerRadius / radius);
        // Stretch the bar slightly when it covers almost the whole circle.
        if (scaleStart == 0f && deltaFraction >= 0.99f) {
            float stretchThreshold = 0.99f;
            float maxStretch = 2 * cornerEffect / 360f;
            // The stretch grows linearly, from nothing at 0.99 to the full maxStretch at 1.0.
            deltaFraction += maxStretch * (deltaFraction - stretchThreshold) / 0.01f;
        }

        // Shrink the indicator when progress is below 1.
        startFraction = UiUtils.lerp(1 - progress, 1, scaleStart);
        // From here on endFraction holds the sweep length, not an end position.
        endFraction = UiUtils.lerp(0, progress, deltaFraction);

        startFraction *= 360f; // Degrees
        endFraction *= 360f;

        // Gaps are pixel lengths turned into angles at this radius, e.g. 3 px at radius 18 is
        // about 9.5°. The start gap moves the start forward, and both gaps shorten the sweep.
        float shrinkAngle = (float) Math.toDegrees(startGap / radius);
        endFraction = endFraction - shrinkAngle - (float) Math.toDegrees(endGap / radius);
        startFraction += shrinkAngle;

        if (endFraction <= 0) {
            // Don't draw zero-width segments
            return;
        }

        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);

        // Below two corner angles the trimmed arc would have a negative sweep.
        if (endFraction < 2 * cornerEffect) {
            // Too short for an arc: draw a single scaled cap instead.
            float cornerProgress = (float) (endFraction / (2 * cornerEffect));
            paint.setStyle(Paint.Style.FILL);
            // Offset the cap away from the segment start so that its rounded end is accounted for.
            drawRoundedCap(
                    canvas,
                    paint,
                    startFraction + cornerEffect * cornerProgress,
                    cornerRadius * 2,
                    strokeWidth,
                    cornerProgress);
        } else {
            // Centred on the origin because the canvas is already translated to the circle centre.
            RectF bounds = new RectF(-radius, -radius, radius, radius);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(roundCap ? Paint.Cap.ROUND : Paint.Cap.BUTT);
            // The arc is trimmed by one corner angle at each end, which the rounded caps then
            // fill.
            float arcStart = startFraction + cornerEffect;
            canvas.drawArc(bounds, arcStart, endFraction - 2 * cornerEffect, false, paint);
            if (!roundCap && cornerRadius > 0) {
                // Square-capped strokes get separately drawn rounded ends.
                paint.setStyle(Paint.Style.FILL);
                drawRoundedCap(canvas, paint, arcStart, cornerRadius * 2, strokeWidth, 1f);
                drawRoundedCap(
                        canvas, paint, startFraction + endFraction - cornerEffect, cornerRadius * 2, strokeWidth, 1f);
            }
        }
    }

    /**
     * Draw a rounded rectangle on the track at the given angle.
     *
     * @param canvas the canvas to draw on.
     * @param paint the paint to draw with.
     * @param rotationFromTop the angle on the circle, in degrees.
     * @param arcSize the length of the cap.
     * @param arcWidth the width of the cap, limited by the stroke width.
     * @param size the scale applied to the cap.
     */
    public void drawRoundedCap(
            Canvas canvas,
            Paint paint,
            float rotationFromTop,
            float arcSize,
            float arcWidth,
            float size) {
        // Cap width is cut to whole pixels and never exceeds the stroke. The corner radius shrinks
        // in the same proportion.
        float width = (int) Math.min(arcWidth, strokeWidth);
        float adjustedCornerRadius = cornerRadius * width / strokeWidth;
        float arcSizeLimit = arcSize / 2;
        float cornerSize = Math.min(arcSizeLimit, adjustedCornerRadius);
        // Centred on the origin: width runs across the track and arcSize along it once the canvas
        // is rotated.
        RectF capRect = new RectF(-width / 2f, -arcSize / 2f, (float) width / 2, arcSizeLimit);
        // save and restore keep this translate, rotate and scale from carrying over to the next
        // cap.
        canvas.save();
        float arcRadius = radius;
        // Converts the angle to a point on the track circle. The following rotation makes x point
        // outward from the centre.
        float x = (float) (arcRadius * Math.cos(Math.toRadians(rotationFromTop)));
        arcRadius = radius;
        float y = (float) (arcRadius * Math.sin(Math.toRadians(rotationFromTop)));
        canvas.translate(x, y);
        canvas.rotate(rotationFromTop);
        canvas.scale(size, size);
        canvas.drawRoundRect(capRect, cornerSize, cornerSize, paint);
        canvas.restore();
    }
}
