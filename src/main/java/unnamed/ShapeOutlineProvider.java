/*
 * Supplies a ShapeableImageView's outline. getOutline rounds the view's A0 rectangle into a reused
 * Rect, sizes the MaterialShape held in b0 to it, and lets that shape write the outline.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Erzeugt die Outline aus den aktuellen RectF-Bounds und der Form der ShapeableImageView.
 */
public final class ShapeOutlineProvider extends ViewOutlineProvider {

    public final ShapeableImageView shapeView;

    public final Rect outlineRect;

    public ShapeOutlineProvider(final ShapeableImageView shapeView) {
        super();
        this.shapeView = shapeView;
        this.outlineRect = new Rect();
    }

    @Override
    public final void getOutline(final View view, final Outline outline) {
        final ShapeableImageView shapeView = this.shapeView;
        // While bO is null, the outline is left exactly as the caller passed it.
        if (shapeView.bO == null) {
            return;
        }
        if (shapeView.b0 == null) {
            // b0 is created only when absent, so it keeps the bO it was first built from.
            shapeView.b0 = new MaterialShape(shapeView.bO);
        }
        final RectF bounds = shapeView.A0;
        // round takes the nearest integer per edge, so (0.4, 0.6, 99.5, 50.2) becomes (0, 1, 100,
        // 50).
        bounds.round(this.outlineRect);
        shapeView.b0.setBounds(this.outlineRect);
        shapeView.b0.getOutline(outline);
    }
}
