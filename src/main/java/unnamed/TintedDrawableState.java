/*
 * Shared constant state for a shape drawable: fill and stroke colours, tint, padding, scale,
 * alpha, elevation and shadow settings, and the shape model. One constructor sets defaults around
 * a shape model. The other copies an existing state field by field. newDrawable wraps this state
 * in a new MaterialShape and marks it dirty.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class TintedDrawableState extends Drawable.ConstantState {
    public ColorStateList fillColor;
    public ColorStateList strokeColor;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public Rect padding;
    public float scale;
    public float interpolation;
    public int alpha;
    public float baseElevation;
    public float translationZ;
    public int shadowMode;
    public int shadowRadius;
    public int shadowOffset;
    public int shadowRotation;
    public Paint.Style paintStyle;
    public ShapeModel shapeModel;
    public ShadowModel shadowModel;
    public float elevation;

    public TintedDrawableState(ShapeModel shapeModel) {
        this.fillColor = null;
        this.strokeColor = null;
        this.tintList = null;
        // The defaults are: SRC_IN tint mode, alpha 255, scale and interpolation 1, no shadow
        // offsets or radius, and FILL_AND_STROKE. Null colours and padding mean that none are set.
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scale = 1.0f;
        this.interpolation = 1.0f;
        this.alpha = 255;
        this.baseElevation = 0.0f;
        this.translationZ = 0.0f;
        this.shadowMode = 0;
        this.shadowRadius = 0;
        this.shadowOffset = 0;
        this.shadowRotation = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        this.shapeModel = shapeModel;
        // elevation is not assigned here, so it keeps the float default of 0.
        this.shadowModel = null;
    }

    public TintedDrawableState(TintedDrawableState tintedDrawableState) {
        this.fillColor = null;
        this.strokeColor = null;
        this.tintList = null;
        this.tintMode = PorterDuff.Mode.SRC_IN;
        this.padding = null;
        this.scale = 1.0f;
        this.interpolation = 1.0f;
        this.alpha = 255;
        this.baseElevation = 0.0f;
        this.translationZ = 0.0f;
        this.shadowMode = 0;
        this.shadowRadius = 0;
        this.shadowOffset = 0;
        this.shadowRotation = 0;
        this.paintStyle = Paint.Style.FILL_AND_STROKE;
        // Defaults are set first and then overwritten. shapeModel, shadowModel, the colour lists
        // and tintMode are shared with the source by reference.
        this.shapeModel = tintedDrawableState.shapeModel;
        this.shadowModel = tintedDrawableState.shadowModel;
        this.elevation = tintedDrawableState.elevation;
        this.fillColor = tintedDrawableState.fillColor;
        this.strokeColor = tintedDrawableState.strokeColor;
        this.tintMode = tintedDrawableState.tintMode;
        this.tintList = tintedDrawableState.tintList;
        this.alpha = tintedDrawableState.alpha;
        this.scale = tintedDrawableState.scale;
        this.shadowOffset = tintedDrawableState.shadowOffset;
        this.shadowMode = tintedDrawableState.shadowMode;
        this.interpolation = tintedDrawableState.interpolation;
        this.baseElevation = tintedDrawableState.baseElevation;
        this.translationZ = tintedDrawableState.translationZ;
        this.shadowRadius = tintedDrawableState.shadowRadius;
        this.shadowRotation = tintedDrawableState.shadowRotation;
        this.paintStyle = tintedDrawableState.paintStyle;
        // padding is copied into a new Rect, so changing this state's padding does not alter the
        // source; a null padding stays null.
        if (tintedDrawableState.padding != null) {
            this.padding = new Rect(tintedDrawableState.padding);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Reports that this state does not depend on any configuration change.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        // Each call creates a separate drawable over this same state object.
        MaterialShape materialShape = new MaterialShape(this);
        materialShape.isDirty = true;
        return materialShape;
    }
}
