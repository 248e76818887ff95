/*
 * Layout parameters that add a per-child weight and expanded flag, built from explicit sizes or
 * from XML attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends ViewGroup.LayoutParams {
    public int weight;
    public boolean isExpanded;

    public FlexLayoutParams(int width, int height) {
        super(width, height);
    }

    public FlexLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
