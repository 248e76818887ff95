/*
 * FrameLayout layout params with two extra public fields, weight and zOrder, which every
 * constructor leaves at 0 and only the caller sets.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ExtraLayoutParams extends FrameLayout.LayoutParams {
    public float weight;
    public int zOrder;

    public ExtraLayoutParams(int width, int height) {
        super(width, height);
    }

    public ExtraLayoutParams(Context context, AttributeSet set) {
        super(context, set);
    }

    /**
     * Only the base ViewGroup.LayoutParams state is taken from source; weight and zOrder start at
     * 0 here.
     */
    public ExtraLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
