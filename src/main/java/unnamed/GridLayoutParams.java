/*
 * Layout params for RecyclerView items that add row and column index, spans, a gravity override
 * and a size hint. All six fields start at 0. No constructor sets them, and the copy constructors
 * carry over only the fields of the base classes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class GridLayoutParams extends androidx.recyclerview.widget.RecyclerView.LayoutParams {
    public int rowIndex;
    public int rowSpan;
    public int columnIndex;
    public int columnSpan;
    public int gravityOverride;
    public int sizeHint;

    public GridLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public GridLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public GridLayoutParams(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }

    public GridLayoutParams(androidx.recyclerview.widget.RecyclerView.LayoutParams baseLayoutParams) {
        super(baseLayoutParams);
    }

    public GridLayoutParams(int i, int i2) {
        super(i, i2);
    }
}
