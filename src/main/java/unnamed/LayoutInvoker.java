/*
 * Holds a deferred call. When invoked, it passes its stored context, layout, four padding values
 * and two floats to AvatarRowFactory.refreshProfileList and returns UnitValue.INSTANCE. Both kind
 * branches make the same call.
 */
package unnamed;

import android.content.Context;
import android.widget.LinearLayout;

public final class LayoutInvoker implements ThunkSupplier {
    public final int kind;
    public final Context context;
    public final LinearLayout layout;
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;
    public final float scaleFrom;
    public final float scaleTo;

    /**
     * The ints i to i4 become left, top, right and bottom padding, and f and f2 become scaleFrom
     * and scaleTo. kind is the last argument, not the first.
     */
    public LayoutInvoker(Context context, LinearLayout linearLayout, int i, int i2, int i3, int i4, float f, float f2, int kind) {
        this.kind = kind;
        this.context = context;
        this.layout = linearLayout;
        this.paddingLeft = i;
        this.paddingTop = i2;
        this.paddingRight = i3;
        this.paddingBottom = i4;
        this.scaleFrom = f;
        this.scaleTo = f2;
    }

    @Override // unnamed.ThunkSupplier
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AvatarRowFactory.refreshProfileList(this.context, this.layout, this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom, this.scaleFrom, this.scaleTo);
                return UnitValue.INSTANCE;
            default:
                AvatarRowFactory.refreshProfileList(this.context, this.layout, this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingBottom, this.scaleFrom, this.scaleTo);
                return UnitValue.INSTANCE;
        }
    }
}
