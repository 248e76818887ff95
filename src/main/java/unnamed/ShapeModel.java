/*
 * Holds a shape's four corner treatments, four corner sizes and four edges, and builds EpgLoader
 * builders from theme attributes. fromAttributes reads a shape style and a corner style from a
 * view's attributes, and fromStyleRes layers them as themes. It then reads each corner's family
 * and size, falling back to the all-corners values, and fills a builder. toBuilder and
 * withCornerSizes copy this model's parts into a builder. isRoundedRect tests for uniform rounded
 * corners with plain edges.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.drasatix.player.R;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

public final class ShapeModel {
    public static final MinSideScale HALF_SIZE_CORNER = new MinSideScale(0.5f);
    public CornerTreatment topLeft;
    public CornerTreatment topRight;
    public CornerTreatment bottomLeft;
    public CornerTreatment bottomRight;
    /**
     * Corner sizes are RectMeasure values measured against a given rect, as isRoundedRect does, so
     * one model can yield different sizes for different bounds.
     */
    public RectMeasure topLeftCorner;
    public RectMeasure topRightCorner;
    public RectMeasure bottomLeftCorner;
    public RectMeasure bottomRightCorner;
    /**
     * Edges are StreamManager objects; isRoundedRect counts an edge as plain only if its class is
     * exactly StreamManager.
     */
    public StreamManager topEdge;
    public StreamManager rightEdge;
    public StreamManager bottomEdge;
    public StreamManager leftEdge;

    /**
     * Shortcut that uses a zero absolute size as the default for corners whose size is unset.
     */
    public static EpgLoader fromStyle(Context context, int i, int i2) {
        return fromStyleRes(context, i, i2, new AbsoluteCornerSize(0));
    }

    public static EpgLoader fromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, RectMeasure defaultCornerSize) {
        // getResourceId returns 0 for an unset attribute, which fromStyleRes reads as no corner
        // style.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaterialShape, defStyleAttr, defStyleRes);
        int styleRes = a.getResourceId(0, 0);
        int defaultCornerResId = a.getResourceId(1, 0);
        // Recycled before building, because only the two resource ids are needed afterwards.
        a.recycle();
        return fromStyleRes(context, styleRes, defaultCornerResId, defaultCornerSize);
    }

    public static EpgLoader fromStyleRes(Context context, int style, int cornerStyleResId, RectMeasure defaultCornerSize) {
        // The shape style is applied as a theme over the caller's context, so its attributes
        // resolve against that style.
        Context contextStyle = new ContextThemeWrapper(context, style);
        Context contextCornerStyle;
        // A non-zero corner style is layered on top, so its values override the shape style's; 0
        // reuses the shape style alone.
        if (cornerStyleResId != 0) {
            contextCornerStyle = new ContextThemeWrapper(contextStyle, cornerStyleResId);
        } else {
            contextCornerStyle = contextStyle;
        }
        TypedArray a = contextCornerStyle.obtainStyledAttributes(R.styleable.ShapeAppearance);
        try {
            // Each corner's family falls back to the all-corners family, which defaults to 0.
            // Example: all-corners 1 with only top-left set to 0 gives top-left 0 and the other
            // three corners 1.
            int familyAll = a.getInt(0, 0);
            int familyTL = a.getInt(3, familyAll);
            int familyTR = a.getInt(4, familyAll);
            int familyBR = a.getInt(2, familyAll);
            int familyBL = a.getInt(1, familyAll);
            // Sizes cascade the same way: a corner's own size, then the all-corners size, then the
            // caller's default.
            RectMeasure sizeAll = getCornerSize(a, 5, defaultCornerSize);
            RectMeasure sizeTL = getCornerSize(a, 8, sizeAll);
            RectMeasure sizeTR = getCornerSize(a, 9, sizeAll);
            RectMeasure sizeBR = getCornerSize(a, 7, sizeAll);
            RectMeasure sizeBL = getCornerSize(a, 6, sizeAll);
            EpgLoader b = new EpgLoader();
            // Each corner gets a treatment built from its family, stored with its size, and
            // resetState is called on that treatment right after.
            CornerTreatment topLeftTreatmentTmp = StringUtils.cornerTreatmentFor(familyTL);
            b.topLeftCorner = topLeftTreatmentTmp;
          EpgLoader.resetState(topLeftTreatmentTmp);
            b.topLeftCornerSize = sizeTL;
            CornerTreatment topRightTreatmentTmp = StringUtils.cornerTreatmentFor(familyTR);
            b.topRightCorner = topRightTreatmentTmp;
           EpgLoader.resetState(topRightTreatmentTmp);
            b.topRightCornerSize = sizeTR;
            CornerTreatment bottomRightTreatmentTmp = StringUtils.cornerTreatmentFor(familyBR);
            b.bottomRightCorner = bottomRightTreatmentTmp;
            EpgLoader.resetState(bottomRightTreatmentTmp);
            b.bottomRightCornerSize = sizeBR;
            CornerTreatment bottomLeftTreatmentTmp = StringUtils.cornerTreatmentFor(familyBL);
            b.bottomLeftCorner = bottomLeftTreatmentTmp;
            EpgLoader.resetState(bottomLeftTreatmentTmp);
            b.bottomLeftCornerSize = sizeBL;
            return b;
        } finally {
            // The TypedArray is recycled even if a read or treatment lookup throws.
            a.recycle();
        }
    }

    public static RectMeasure getCornerSize(TypedArray a, int index, RectMeasure defaultVal) {
        // peekValue returns null for an unset attribute, so the default applies.
        TypedValue value = a.peekValue(index);
        if (value == null) {
            return defaultVal;
        } else if (value.type == 5) {
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
        } else {
            if (value.type == 6) {
                // Type 6 is TYPE_FRACTION; with base and pbase 1, a value of 50% yields 0.5, which
                // is stored in a MinSideScale.
                return new MinSideScale(value.getFraction(1.0f, 1.0f));
            }
            // Any other type, such as a plain integer, falls back to the default.
            return defaultVal;
        }
    }

    public static EpgLoader fromAttributesDefault(Context context, AttributeSet attributeSet, int i, int i2) {
        return fromAttributes(context, attributeSet, i, i2, new AbsoluteCornerSize(0));
    }

    /**
     * Defaults are rounded treatments, zero absolute sizes and StreamManager(0) edges;
     * isRoundedRect therefore returns true for a fresh model.
     */
    public ShapeModel() {
        this.topLeft = new RoundedCornerTreatment();
        this.topRight = new RoundedCornerTreatment();
        this.bottomLeft = new RoundedCornerTreatment();
        this.bottomRight = new RoundedCornerTreatment();
        this.topLeftCorner = new AbsoluteCornerSize(0.0f);
        this.topRightCorner = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCorner = new AbsoluteCornerSize(0.0f);
        this.bottomRightCorner = new AbsoluteCornerSize(0.0f);
        this.topEdge = new StreamManager(0);
        this.rightEdge = new StreamManager(0);
        this.bottomEdge = new StreamManager(0);
        this.leftEdge = new StreamManager(0);
    }

    /**
     * The builder receives the same treatment, size and edge objects; assignment shares references
     * and copies nothing.
     */
    public final EpgLoader toBuilder() {
        EpgLoader builder = new EpgLoader(0);
        builder.topLeftCorner = this.topLeft;
        builder.topRightCorner = this.topRight;
        builder.bottomRightCorner = this.bottomLeft;
        builder.bottomLeftCorner = this.bottomRight;
        builder.topLeftCornerSize = this.topLeftCorner;
        builder.topRightCornerSize = this.topRightCorner;
        builder.bottomRightCornerSize = this.bottomLeftCorner;
        builder.bottomLeftCornerSize = this.bottomRightCorner;
        builder.topEdge = this.topEdge;
        builder.rightEdge = this.rightEdge;
        builder.bottomEdge = this.bottomEdge;
        builder.leftEdge = this.leftEdge;
        return builder;
    }

    /**
     * Each corner size is passed through transform, and the results are set on a builder before
     * copyState produces the new model; no field of this model is reassigned.
     */
    public final ShapeModel withCornerSizes(StateTransform transform) {
        EpgLoader builder = this.toBuilder();
        builder.topLeftCornerSize = transform.transform(this.topLeftCorner);
        builder.topRightCornerSize = transform.transform(this.topRightCorner);
        builder.bottomLeftCornerSize = transform.transform(this.bottomRightCorner);
        builder.bottomRightCornerSize = transform.transform(this.bottomLeftCorner);
        return builder.copyState();
    }

    public final boolean isRoundedRect(RectF rect) {
        // Exact class comparison means a subclass of StreamManager makes this false.
        boolean isEdgeTreatmentEqual = this.leftEdge.getClass().equals(StreamManager.class) && this.rightEdge.getClass().equals(StreamManager.class) && this.topEdge.getClass().equals(StreamManager.class) && this.bottomEdge.getClass().equals(StreamManager.class);
        // All four sizes are measured against the same rect and compared with ==, so 8, 8, 8, 8
        // passes but 8, 8, 8, 0 does not.
        float cornerSize = this.topLeftCorner.measure(rect);
        boolean isCornerSizeEqual = this.topRightCorner.measure(rect) == cornerSize && this.bottomRightCorner.measure(rect) == cornerSize && this.bottomLeftCorner.measure(rect) == cornerSize;
        // instanceof accepts subclasses of RoundedCornerTreatment, unlike the exact class test
        // used for edges.
        boolean isCornerTreatmentEqual = (this.topRight instanceof RoundedCornerTreatment) && (this.topLeft instanceof RoundedCornerTreatment) && (this.bottomLeft instanceof RoundedCornerTreatment) && (this.bottomRight instanceof RoundedCornerTreatment);
        if (isEdgeTreatmentEqual && isCornerSizeEqual && isCornerTreatmentEqual) {
            return true;
        }
        return false;
    }

    /**
     * Leaves every field null; isRoundedRect would throw NullPointerException until the edges and
     * corners are assigned.
     */
    public ShapeModel(int i) {
    }
}
