/*
 * Concrete subclass of bl that only passes an EndCompoundLayout to the superclass constructor.
 */
package unnamed;

import com.google.android.material.textfield.EndCompoundLayout;

public final class EndCompoundLayoutHelper extends com.google.android.material.textfield.bl {
    public EndCompoundLayoutHelper(EndCompoundLayout endCompoundLayout) {
        super(endCompoundLayout);
    }
}
