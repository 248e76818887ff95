/*
 * Builds and updates a MaterialButton's background as a RippleDrawable. Its content is an
 * InsetDrawable around a two-layer LayerDrawable: a transparent shape stroked in the surface color
 * below, and the tinted, stroked fill on top. A white shape serves as the ripple mask. The fields
 * cache the styling; rebuildBackground reads them to create a fresh drawable tree. The update
 * methods instead reach into the existing tree by layer index, so they depend on the layer layout
 * rebuildBackground produces. Before the first rebuild the lookups return null and those methods
 * touch no drawable.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;

import com.drasatix.player.R;
import com.google.android.material.button.MaterialButton;

import java.util.WeakHashMap;

public final class MaterialButtonBackground {
    public int cornerRadius;
    public int elevation;
    public boolean hasInset;
    public boolean hasStroke;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int insetTop;
    public boolean isClipped;
    public final MaterialButton materialView;
    /**
     * The ripple's mask layer; rebuildBackground creates it as a separate third shape.
     */
    public MaterialShapeDrawable rippleBackgroundShape;
    /**
     * The root of the tree built by rebuildBackground; it is null until the first rebuild, which
     * every lookup checks.
     */
    public RippleDrawable rippleDrawable;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTintList;
    public ColorStateList rippleColor;
    public ShapeModel shapeAppearance;
    /**
     * When true, updateInsets stores the new insets and adjusts padding but keeps the current
     * drawable instead of rebuilding.
     */
    public boolean skipBackgroundUpdate;

    public ColorStateList strokeColor;
    public int strokeWidth;
    /**
     * Chooses the bottom layer's stroke color: the theme's colorSurface when true, transparent (0)
     * otherwise.
     */
    public boolean useSurfaceColor;

    public MaterialButtonBackground(MaterialButton materialButton, ShapeModel shapeModel) {
        this.useSurfaceColor = false;
        this.skipBackgroundUpdate = false;
        this.hasStroke = false;
        this.isClipped = true;
        this.materialView = materialButton;
        this.shapeAppearance = shapeModel;
    }

    /**
     * Returns null when the ripple has fewer than two layers. With the two layers
     * rebuildBackground creates (content and mask), index 1 is the mask shape; if a third layer
     * exists, index 2 is used instead.
     */
    public final StrokeShape getStrokeShapeDrawable() {
        LayerDrawable layerDrawable = this.rippleDrawable;
        if (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (this.rippleDrawable.getNumberOfLayers() > 2) {
            return (StrokeShape) this.rippleDrawable.getDrawable(2);
        }
        return (StrokeShape) this.rippleDrawable.getDrawable(1);
    }

    /**
     * Pushes the cached stroke width and color into the top layer in place. The bottom layer gets
     * the same width with the surface or transparent color, and only when the top layer exists.
     */
    public final void updateStrokeColors() {
        MaterialShapeDrawable materialShapeDrawable = getMaterialShapeDrawable(false);
        MaterialShapeDrawable materialShapeDrawable2 = getMaterialShapeDrawable(true);
        if (materialShapeDrawable != null) {
            float f = this.strokeWidth;
            ColorStateList colorStateList = this.strokeColor;
            materialShapeDrawable.setStrokeWidth(f);
            materialShapeDrawable.setStrokeColor(colorStateList);
            if (materialShapeDrawable2 != null) {
                float f2 = this.strokeWidth;
                int surfaceColor = this.useSurfaceColor ? DialogUtils.resolveColor(R.attr.colorSurface, this.materialView) : 0;
                materialShapeDrawable2.setStrokeWidth(f2);
                materialShapeDrawable2.setStrokeColor(ColorStateList.valueOf(surfaceColor));
            }
        }
    }

    /**
     * Worked example: insetTop going from 4 to 10 with paddingTop 20 gives new padding 20 + 10 - 4
     * = 26, so the gap between the inset background edge and the content stays the same.
     */
    public final void updateInsets(int i, int i2) {
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        View view = this.materialView;
        // Padding is captured before the rebuild, so the adjustment starts from the values in
        // effect before the background was replaced.
        int paddingStart = view.getPaddingStart();
        int paddingTop = view.getPaddingTop();
        int paddingEnd = view.getPaddingEnd();
        int paddingBottom = view.getPaddingBottom();
        int i3 = this.insetTop;
        int i4 = this.insetBottom;
        this.insetBottom = i2;
        this.insetTop = i;
        if (!this.skipBackgroundUpdate) {
            rebuildBackground();
        }
        view.setPaddingRelative(paddingStart, paddingTop + i - i3, paddingEnd, paddingBottom + i2 - i4);
    }

    /**
     * Passing true returns the bottom surface-stroke layer (index 0), and false returns the filled
     * top layer (index 1); the casts assume the tree built by rebuildBackground.
     */
    public final MaterialShapeDrawable getMaterialShapeDrawable(boolean z) {
        LayerDrawable layerDrawable = this.rippleDrawable;
        return (layerDrawable == null || layerDrawable.getNumberOfLayers() <= 0) ? null : (MaterialShapeDrawable) ((LayerDrawable) ((InsetDrawable) this.rippleDrawable.getDrawable(0)).getDrawable()).getDrawable(z ? 0 : 1);
    }

    public final void rebuildBackground() {
        // Top layer: the filled background, tinted from backgroundTintList and stroked with the
        // cached width and color.
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        MaterialButton materialButton = this.materialView;
        materialShapeDrawable.initializeElevationOverlay(materialButton.getContext());
        materialShapeDrawable.setTintList(this.backgroundTintList);
        PorterDuff.Mode mode2 = this.backgroundTintMode;
        // A null mode leaves the drawable's default tint mode in place.
        if (mode2 != null) {
            materialShapeDrawable.setTintMode(mode2);
        }
        float f = this.strokeWidth;
        ColorStateList colorStateList = this.strokeColor;
        materialShapeDrawable.setStrokeWidth(f);
        materialShapeDrawable.setStrokeColor(colorStateList);
        // Bottom layer: a transparent fill (tint 0) whose stroke has the same width and uses the
        // surface color or stays transparent.
        MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable(this.shapeAppearance);
        materialShapeDrawable2.setTint(0);
        float f2 = this.strokeWidth;
        int surfaceColor = this.useSurfaceColor ? DialogUtils.resolveColor(R.attr.colorSurface, materialButton) : 0;
        materialShapeDrawable2.setStrokeWidth(f2);
        materialShapeDrawable2.setStrokeColor(ColorStateList.valueOf(surfaceColor));
        // The ripple mask is tinted opaque white (-1), so the whole shape counts as mask area.
        this.rippleBackgroundShape = new MaterialShapeDrawable(this.shapeAppearance);
        this.rippleBackgroundShape.setTint(-1);
        ColorStateList colorStateList2 = this.rippleColor;
        // Only the two content layers are inset; the mask is passed to the RippleDrawable outside
        // the InsetDrawable.
        this.rippleDrawable = new RippleDrawable(UiUtils.ensureNonTransparentTint(colorStateList2), new InsetDrawable((Drawable) new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable}), this.insetLeft, this.insetTop, this.insetRight, this.insetBottom), this.rippleBackgroundShape);
        materialButton.setInternalBackground(this.rippleDrawable);
        // Elevation and the button's current drawable state are applied to the top layer after the
        // new tree is installed, found through the same index lookup the update methods use.
        MaterialShapeDrawable materialShapeDrawable5 = getMaterialShapeDrawable(false);
        if (materialShapeDrawable5 != null) {
            materialShapeDrawable5.setElevation(this.elevation);
            materialShapeDrawable5.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Stores the model for future rebuilds and pushes it in place into whichever of the three
     * shapes exist, without rebuilding; missing layers are skipped.
     */
    public final void updateShapeAppearance(ShapeModel shapeModel) {
        this.shapeAppearance = shapeModel;
        if (getMaterialShapeDrawable(false) != null) {
            getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeModel);
        }
        if (getMaterialShapeDrawable(true) != null) {
            getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeModel);
        }
        if (getStrokeShapeDrawable() != null) {
            getStrokeShapeDrawable().setShapeAppearanceModel(shapeModel);
        }
    }
}
