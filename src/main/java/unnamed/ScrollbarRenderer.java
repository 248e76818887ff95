/*
 * Abstract drawing strategy for a scrollbar bound to one RenderSpec. Subclasses prepare the canvas
 * from the bounds, a time value and the press and hover state, report the track and thumb lengths,
 * and then paint the track, the dividers between steps and a label with the supplied Paint.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public abstract class ScrollbarRenderer {
    public final RenderSpec renderer;

    public ScrollbarRenderer(RenderSpec renderer) {
        this.renderer = renderer;
    }

    public abstract void prepareCanvas(Canvas canvas, Rect bounds, float time,
                                       boolean isPressed, boolean isHovering);

    public abstract int getTrackLength();

    public abstract void drawTrack(Canvas canvas, Paint paint, float trackLength,
                                   float progress, int col, int colAlt, int col2);

    public abstract void drawDivider(Canvas canvas, Paint paint, int index, int step);

    public abstract int getThumbLength();

    public abstract void drawLabel(Canvas canvas, Paint paint, ScrollParams params, int center);
}
