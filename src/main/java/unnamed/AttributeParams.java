/*
 * Holds four numeric parameters read from styled XML attributes. readAttributes fills them from
 * the attribute array, keeping each field's current value as the default when its attribute is
 * absent.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public final class AttributeParams {
    public float amplitude;
    public int curveType;
    public float scale;
    public int columnCount;
    /**
     * Set as soon as readAttributes obtains the array, even when none of the handled indices is
     * present.
     */
    public boolean attributesLoaded;

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, StateSetStyleable.ATTRIBUTE_PARAMS);
        this.attributesLoaded = true;
        int attrCount = array.getIndexCount();
        for (int i = 0; i < attrCount; ++i) {
            int attrIndex = array.getIndex(i);
            // Indices are positions in StateSetStyleable.ATTRIBUTE_PARAMS; index 2 and any others
            // are ignored.
            if (attrIndex == 1) {
                this.amplitude = array.getFloat(attrIndex, this.amplitude);
            } else if (attrIndex == 0) {
                this.curveType = array.getInt(attrIndex, this.curveType);
                // The raw int is used as an index into ConstraintSetData.CURVE_TYPES, so a value
                // outside that array's bounds throws.
                this.curveType = ConstraintSetData.CURVE_TYPES[this.curveType];
            } else if (attrIndex == 4) {
                this.columnCount = array.getInt(attrIndex, this.columnCount);
            } else if (attrIndex == 3) {
                this.scale = array.getFloat(attrIndex, this.scale);
            }
        }
        array.recycle();
    }
}
