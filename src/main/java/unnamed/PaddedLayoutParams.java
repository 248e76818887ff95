/*
 * FrameLayout layout params that carry an extra mutable int index. The four constructors mirror
 * those of FrameLayout.LayoutParams and leave index at its Java default of 0.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class PaddedLayoutParams extends FrameLayout.LayoutParams
{
    public int index;
    
    public PaddedLayoutParams(final int n, final int n2) {
        super(n, n2);
    }
    
    public PaddedLayoutParams(final Context context, final AttributeSet set) {
        super(context, set);
    }
    
    public PaddedLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }
    
    public PaddedLayoutParams(final ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
