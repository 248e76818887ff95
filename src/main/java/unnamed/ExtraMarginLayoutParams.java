/*
 * Margin layout params that also carry a span index and span size for a child view. The
 * constructors cover inflation from attributes, copying from another instance, wrapping generic
 * params and explicit sizes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ExtraMarginLayoutParams extends ViewGroup.MarginLayoutParams {
    public int spanIndex;
    public int spanSize;

    public ExtraMarginLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ExtraMarginLayoutParams(ExtraMarginLayoutParams extraMarginLayoutParams) {
        super((ViewGroup.MarginLayoutParams) extraMarginLayoutParams);
        this.spanIndex = 0;
        this.spanIndex = extraMarginLayoutParams.spanIndex;
    }

    /**
     * Wraps any generic params; both span fields start at 0.
     */
    public ExtraMarginLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.spanIndex = 0;
    }

    public ExtraMarginLayoutParams(int width, int height) {
        super(width, height);
    }
}
